package unnamed;

public interface ResultListener2 {

  /**
   * Called with one ResultData.
   */
  void accept2(ResultData result);
}
