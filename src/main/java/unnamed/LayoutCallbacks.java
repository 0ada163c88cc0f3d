package unnamed;

/**
 * 输出回调接口。
 */
public interface LayoutCallbacks {
    IndexedHandler PLACEHOLDER = new IndexedHandler(16);

    /**
     * 按两个整数参数创建输出。
     * @param a 第一个参数
     * @param b 第二个参数
     * @return 创建的输出对象
     */
    TrackOutput createFrame(int a, int b);

    /**
     * 设置时间线对象。
     * @param value 时间线对象
     */
    void setListener(PlaybackTimeline value);

    void reset();
}
