package json;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.deserializer.u_2;
import com.alibaba.fastjson.parser.i_2;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.d1_2;
import com.alibaba.fastjson.serializer.e1_2;
import com.alibaba.fastjson.util.f_2;

import java.nio.charset.Charset;
import java.util.Map;

public class JsonConfig {
    private boolean enabled = true;

    private Charset charset = f_2.e;
    private String dateFormat;
    private Feature[] parserFeatures;
    private SerializerFeature[] serializerFeatures;

    private Map<Class<?>, e1_2> classSerializers;
    private e1_2[] serializers;
    private u_2 deserializer;
    private d1_2 serializeConfig;
    private i_2 parserConfig;

    /**
     * Defaults: BrowserSecure is the only serializer feature, and serializers and parser features
     * are empty arrays, not null. Date format, deserializer and class serializers stay null until
     * set.
     */
    public JsonConfig() {
        this.serializeConfig = d1_2.i();
        this.parserConfig = i_2.t();
        this.serializerFeatures = new SerializerFeature[]{
                SerializerFeature.BrowserSecure
        };
        this.serializers = new e1_2[0];
        this.parserFeatures = new Feature[0];
    }

    public Charset getCharset() {
        return charset;
    }

    public Map<Class<?>, e1_2> getClassSerializers() {
        return classSerializers;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public Feature[] getParserFeatures() {
        return parserFeatures;
    }

    public u_2 getDeserializer() {
        return deserializer;
    }

    public i_2 getParserConfig() {
        return parserConfig;
    }

    public d1_2 getSerializeConfig() {
        return serializeConfig;
    }

    public e1_2[] getSerializers() {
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
     * A null map is ignored and the previous one is kept. Each entry is registered at once on the
     * current serializeConfig, so a later setSerializeConfig drops these registrations; set the
     * config first.
     */
    public void setClassSerializers(Map<Class<?>, e1_2> classSerializers) {
        if (classSerializers == null) {
            return;
        }
        for (Map.Entry<Class<?>, e1_2> classSerializerEntry : classSerializers.entrySet()) {
            this.serializeConfig.a(classSerializerEntry.getKey(), classSerializerEntry.getValue());
        }

        // The map is kept as given; entries added to it afterwards never reach serializeConfig.
        this.classSerializers = classSerializers;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setParserFeatures(Feature... parserFeatures) {
        this.parserFeatures = parserFeatures;
    }

    public void setDeserializer(u_2 deserializer) {
        this.deserializer = deserializer;
    }

    public void setParserConfig(i_2 parserConfig) {
        this.parserConfig = parserConfig;
    }

    public void setSerializeConfig(d1_2 serializeConfig) {
        this.serializeConfig = serializeConfig;
    }

    /**
     * Varargs: a call with no arguments stores an empty array.
     */
    public void setSerializers(e1_2... serializers) {
        this.serializers = serializers;
    }

    public void setSerializerFeatures(SerializerFeature... serializerFeatures) {
        this.serializerFeatures = serializerFeatures;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
