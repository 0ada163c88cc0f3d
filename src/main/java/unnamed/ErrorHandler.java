package unnamed;

/**
 * 处理异常和结果的回调接口
 */
public interface ErrorHandler {
    /**
     * 处理异常
     *
     * @param exception 发生的异常
     * @return 是否已处理
     */
    boolean handleError(Exception exception);

    /**
     * 处理结果
     *
     * @param installationResult 结果数据
     * @return 是否已处理
     */
    boolean handleResult(PersistedInstallationEntry installationResult);
}
