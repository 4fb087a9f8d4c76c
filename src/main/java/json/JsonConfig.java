/*
 * Holds the settings that a fastjson-based reader and writer read through the getters: charset,
 * date format, parser and serializer features, filters, a parse process, and the serializer and
 * parser configs. The defaults use fastjson's process-wide SerializeConfig and ParserConfig,
 * UTF-8, the BrowserSecure serializer feature, and empty filter and parser-feature arrays.
 * setClassSerializers writes into whichever SerializeConfig is current when it is called, so when
 * a private config is wanted, setSerializeConfig must be called first.
 */
package json;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.deserializer.ParseProcess;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.util.IOUtils;

import java.nio.charset.Charset;
import java.util.Map;

public class JsonConfig {
    private boolean enabled = true;

    private Charset charset = IOUtils.UTF8;
    private String dateFormat;
    private Feature[] parserFeatures;
    private SerializerFeature[] serializerFeatures;

    /**
     * Stays null until setClassSerializers receives a non-null map, so callers of the getter must
     * allow for null.
     */
    private Map<Class<?>, SerializeFilter> classSerializers;
    private SerializeFilter[] serializers;
    private ParseProcess deserializer;
    private SerializeConfig serializeConfig;
    private ParserConfig parserConfig;

    public JsonConfig() {
        // These are shared singletons, so changes made through them affect every other user of the
        // global instances; this includes the filters added by setClassSerializers.
        this.serializeConfig = SerializeConfig.getGlobalInstance();
        this.parserConfig = ParserConfig.getGlobalInstance();
        this.serializerFeatures = new SerializerFeature[]{
                SerializerFeature.BrowserSecure
        };
        this.serializers = new SerializeFilter[0];
        this.parserFeatures = new Feature[0];
    }

    public Charset getCharset() {
        return charset;
    }

    public Map<Class<?>, SerializeFilter> getClassSerializers() {
        return classSerializers;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public Feature[] getParserFeatures() {
        return parserFeatures;
    }

    public ParseProcess getDeserializer() {
        return deserializer;
    }

    public ParserConfig getParserConfig() {
        return parserConfig;
    }

    public SerializeConfig getSerializeConfig() {
        return serializeConfig;
    }

    public SerializeFilter[] getSerializers() {
        return serializers;
    }

    public SerializerFeature[] getSerializerFeatures() {
        return serializerFeatures;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    /**
     * A null map is ignored and any earlier map is kept. Each entry is registered on the current
     * serializeConfig at once, and replacing serializeConfig later does not carry those filters
     * over.
     */
    public void setClassSerializers(Map<Class<?>, SerializeFilter> classSerializers) {
        if (classSerializers == null) {
            return;
        }
        for (Map.Entry<Class<?>, SerializeFilter> classSerializerEntry : classSerializers.entrySet()) {
            this.serializeConfig.addFilter(classSerializerEntry.getKey(), classSerializerEntry.getValue());
        }

        this.classSerializers = classSerializers;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * The varargs array is stored as passed, so a call with no arguments sets an empty array.
     */
    public void setParserFeatures(Feature... parserFeatures) {
        this.parserFeatures = parserFeatures;
    }

    public void setDeserializer(ParseProcess deserializer) {
        this.deserializer = deserializer;
    }

    public void setParserConfig(ParserConfig parserConfig) {
        this.parserConfig = parserConfig;
    }

    public void setSerializeConfig(SerializeConfig serializeConfig) {
        this.serializeConfig = serializeConfig;
    }

    public void setSerializers(SerializeFilter... serializers) {
        this.serializers = serializers;
    }

    public void setSerializerFeatures(SerializerFeature... serializerFeatures) {
        this.serializerFeatures = serializerFeatures;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
