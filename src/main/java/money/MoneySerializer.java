package money;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.b_2;
import com.alibaba.fastjson.parser.deserializer.s_2;
import com.alibaba.fastjson.serializer.g1_2;
import com.alibaba.fastjson.serializer.j0_2;
import com.alibaba.fastjson.serializer.v0_2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

public class MoneySerializer implements s_2, v0_2 {
    public static final MoneySerializer INSTANCE = new MoneySerializer();

    @Override
    public int e() {
        return 0;
    }

    @Override
    public <T> T b(b_2 parser, Type type, Object fieldName) {
        JSONObject posJson = parser.u1();
        // Currency may be an object carrying currencyCode or a plain code string; c writes the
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
        // Only a BigDecimal amount is accepted; any other value, including a missing field, throws
        // UnsupportedOperationException.
        if (numberObj instanceof BigDecimal) {
            return (T) Money.of((BigDecimal) numberObj, Monetary.getCurrency(currencyCode));
        } else {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void c(j0_2 serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        Money t = (Money) object;
        if (t == null) {
            serializer.X();
            return;
        }
        g1_2 out = serializer.k;
        // Writes e.g. {"numberStripped":12.5,"currency":"EUR"}; these keys must match the ones b
        // reads.
        out.p1('{', "numberStripped", t.getNumberStripped());
        out.n1(',', "currency", t.getCurrency().getCurrencyCode());
        out.write('}');
    }
}
