// Stands in for Luban's (top.zibin:Luban) path filter.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
