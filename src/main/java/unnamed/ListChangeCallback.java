package unnamed;

import androidx.annotation.Nullable;

/***
 * 列表更新回调接口
 *
 */
public interface ListChangeCallback {

    /**
     * 插入数据
     *
     * @param position 位置
     * @param count    更新数量
     */
    void notifyInserted(int position, int count);

    /**
     * 移除数据
     *
     * @param position 位置
     * @param count    更新数量
     */
    void notifyRemoved(int position, int count);

    /**
     * 数据移动
     */
    void notifyMoved(int fromPosition, int toPosition);

    /**
     * 数据更新，带payload
     *
     * @param position 更新位置
     * @param count    更新数量
     * @param payload  更新附加Object
     */
    void notifyChangedWithPayload(int position, int count, @Nullable Object payload);

}
