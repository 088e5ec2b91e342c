/*
 * Immutable event that pairs a chosen table region with one table. Both are set at construction
 * and read back unchanged, and nothing here ties the table to the region.
 */
package unnamed;

import com.melritia.doorman.domain.TableInfo;
import com.melritia.doorman.domain.TableRegionInfo;

/**
 * The region and table chosen in the region select dialog; CheckCodeInputDialog consumes the
 * voucher on the table and later opens the region's door.
 */
public class TableRegionSelectedEvent {
    private final TableRegionInfo tableRegion;
    private final TableInfo table;

    public TableRegionSelectedEvent(TableRegionInfo tableRegion, TableInfo table) {
        this.tableRegion = tableRegion;
        this.table = table;
    }

    public TableRegionInfo getTableRegion() {
        return tableRegion;
    }

    public TableInfo getTable() {
        return table;
    }
}
