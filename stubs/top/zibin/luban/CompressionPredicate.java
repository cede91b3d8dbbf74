package top.zibin.luban;

/**
 * Stand-in for Luban's CompressionPredicate: false leaves the file at that path uncompressed.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
