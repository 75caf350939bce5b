package net.zalvimex.component.logger.proveder;

import android.util.Log;

import net.zalvimex.component.logger.ILogProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Hands every record to each proxy that reports it loggable. t(tag) sets the tag of the next
 * record on this thread only; without it the default tag is used.
 */
public class Logger {
    private static final String DEFAULT_TAG = "Logger";

    private final List<ILogProxy> mProxies;
    private final ThreadLocal<String> mLocalTag = new ThreadLocal<>();

    public Logger(Builder builder) {
        mProxies = new ArrayList<>(builder.mProxies);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<ILogProxy> mProxies = new ArrayList<>();

        public Builder addLogProxy(ILogProxy proxy) {
            mProxies.add(proxy);
            return this;
        }

        public Logger build() {
            return new Logger(this);
        }
    }

    public Logger t(String tag) {
        if (tag != null) {
            mLocalTag.set(tag);
        }
        return this;
    }

    public void log(int priority, String group, String message, Throwable throwable) {
        if (throwable != null) {
            String trace = Log.getStackTraceString(throwable);
            message = message == null ? trace : message + " : " + trace;
        }
        if (message == null || message.length() == 0) {
            message = "Empty/NULL log message";
        }
        for (ILogProxy proxy : mProxies) {
            if (proxy.isLoggable(priority, group)) {
                proxy.fireLog(priority, group, message);
            }
        }
    }

    public void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public void d(Object object) {
        String message;
        if (object != null && object.getClass().isArray()) {
            message = Arrays.deepToString(new Object[]{object});
            message = message.substring(1, message.length() - 1);
        } else {
            message = String.valueOf(object);
        }
        log(Log.DEBUG, null, message);
    }

    public void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public void e(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    public void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public void v(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    public void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public void wtf(String message, Object... args) {
        log(Log.ASSERT, null, message, args);
    }

    public void json(String json) {
        if (json == null || json.trim().length() == 0) {
            d("Empty/Null json content");
            return;
        }
        try {
            json = json.trim();
            if (json.startsWith("{")) {
                d(new JSONObject(json).toString(2));
            } else if (json.startsWith("[")) {
                d(new JSONArray(json).toString(2));
            } else {
                e("Invalid Json");
            }
        } catch (JSONException e) {
            e("Invalid Json");
        }
    }

    public void xml(String xml) {
        if (xml == null || xml.trim().length() == 0) {
            d("Empty/Null xml content");
            return;
        }
        try {
            Source input = new StreamSource(new StringReader(xml));
            StreamResult output = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(input, output);
            d(output.getWriter().toString().replaceFirst(">", ">\n"));
        } catch (TransformerException e) {
            e("Invalid xml");
        }
    }

    private void log(int priority, Throwable throwable, String message, Object... args) {
        String tag = mLocalTag.get();
        mLocalTag.remove();
        if (message != null && args != null && args.length > 0) {
            message = String.format(message, args);
        }
        log(priority, tag == null ? DEFAULT_TAG : tag, message, throwable);
    }
}
