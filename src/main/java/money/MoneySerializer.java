package money;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

public class MoneySerializer implements ObjectDeserializer, ObjectSerializer {
    public static final MoneySerializer INSTANCE = new MoneySerializer();

    @Override
    public int getFastMatchToken() {
        return 0;
    }

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONObject posJson = parser.parseObject();
        // Currency may be an object carrying currencyCode or a plain code string; write writes the
        // string form. Any other value leaves the code null.
        Object currencyObj = posJson.get("currency");
        String currencyCode;
        if (currencyObj instanceof JSONObject) {
            currencyCode = ((JSONObject) currencyObj).getString("currencyCode");
        } else if (currencyObj instanceof String) {
            currencyCode = (String) currencyObj;
        } else {
            currencyCode = null;
        }

        Object numberObj = posJson.get("numberStripped");
        // Only a numeric amount is accepted; any other value, including a missing field, throws
        // UnsupportedOperationException.
        if (numberObj instanceof BigDecimal) {
            return (T) Money.of((BigDecimal) numberObj, Monetary.getCurrency(currencyCode));
        } else if (numberObj instanceof Number) {
            return (T) Money.of(new BigDecimal(numberObj.toString()), Monetary.getCurrency(currencyCode));
        } else {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        Money t = (Money) object;
        if (t == null) {
            serializer.writeNull();
            return;
        }
        SerializeWriter out = serializer.out;
        // Writes e.g. {"numberStripped":12.5,"currency":"EUR"}; these keys must match the ones deserialze
        // reads.
        out.writeFieldValue('{', "numberStripped", t.getNumberStripped());
        out.writeFieldValue(',', "currency", t.getCurrency().getCurrencyCode());
        out.write('}');
    }
}
