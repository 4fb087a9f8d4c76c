package dictionary;

/**
 * 字典配置
 *
 */
public final class DictionaryConfig {

    /**
     * 字典路径
     */
    public static String dictionaryPath;

}
