/*
 * An immutable carrier of one TableRegionSelectParamInfo, set once in the constructor and handed
 * back unchanged by getData.
 */
package unnamed;

import com.melritia.doorman.domain.TableRegionSelectParamInfo;

/**
 * Choose a table for a package: WorkbenchActivity opens the region select dialog with these parameters.
 */
public class ChooseTableEvent {
    private final TableRegionSelectParamInfo data;

    public ChooseTableEvent(TableRegionSelectParamInfo data) {
        this.data = data;
    }

    public TableRegionSelectParamInfo getData() {
        return data;
    }
}
