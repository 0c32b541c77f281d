package app.errorpic.fragment;

/**
 * 标记接口：实现此接口的可见 Fragment 在返回时可从返回栈中弹出
 */
public interface BackStackMarker {
}
