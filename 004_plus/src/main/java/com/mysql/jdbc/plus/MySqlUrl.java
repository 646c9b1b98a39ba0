/*
 * Parses a MySQL JDBC URL into its path and query parameters and turns it back into a URL string,
 * so callers can add or override parameters in between. builder matches the URL against a pattern,
 * keeps the text before the first '?' as the path, and feeds each key=value pair into a Builder.
 * build then joins the prefix, the path and the parameters in insertion order.
 */
package com.mysql.jdbc.plus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MySQL url
 *
 */
public class MySqlUrl {

    // region constants

    public static final String PREFIX = "jdbc:mysql:";
    protected static final String URL_PATTERN = "^" + PREFIX + "([^\\?]+)(.*?)$";

    protected static final String QUERY_STARTER = "?";
    protected static final String QUERY_JOINER = "&";
    protected static final String KEY_VALUE_JOINER = "=";

    // endregion

    // region statics

    public static boolean isValid(String url) {
        Pattern pattern = Pattern.compile(URL_PATTERN);
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }

    public static Builder builder(String url) {
        Pattern pattern = Pattern.compile(URL_PATTERN);
        Matcher matcher = pattern.matcher(url);
        if (!matcher.matches()) throw new IllegalArgumentException("Failed to parse URL: " + url);

        Builder builder = new Builder(matcher.group(1));

        String query = matcher.group(2);
        // Every '?' in the query is removed, not only the leading one.
        query = query.replaceAll(Pattern.quote(QUERY_STARTER), ""); // remove query starter '?'
        for (String keyValue : query.split(QUERY_JOINER)) {
            keyValue = keyValue.trim();
            if (keyValue.isEmpty()) continue;

            String[] ss = keyValue.split(KEY_VALUE_JOINER);
            // Pairs with no '=' or more than one are skipped; because split drops trailing empty
            // strings, "a=" yields one part and is skipped too.
            if (ss.length != 2) continue;
            String key = ss[0].trim();
            String value = ss[1].trim();
            builder.param(key, value);
        }

        return builder;
    }

    // endregion

    protected MySqlUrl() {
    }

    // region builder

    public static class Builder {

        private String path;

        protected Builder(String path) {
            this.path = path;
        }

        /**
         * Insertion order is kept, and putting an existing key replaces its value but keeps its
         * original position.
         */
        private Map<String, Object> params = new LinkedHashMap<>();

        public Builder param(String key, Object value) {
            this.params.put(key, value);
            return this;
        }

        public Builder connectTimeout(int value) {
            this.params.put("connectTimeout", value);
            return this;
        }

        public Builder socketTimeout(int value) {
            this.params.put("socketTimeout", value);
            return this;
        }

        public Builder useUnicode(boolean value) {
            this.params.put("useUnicode", value);
            return this;
        }

        public Builder characterEncoding(String value) {
            this.params.put("characterEncoding", value);
            return this;
        }

        public Builder zeroDateTimeBehavior(String value) {
            this.params.put("zeroDateTimeBehavior", value);
            return this;
        }

        public String build() {
            List<String> queries = new ArrayList<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                StringBuilder query = new StringBuilder();
                query.append(entry.getKey());
                query.append(KEY_VALUE_JOINER);
                // Values are written with their toString form, so 5000 gives "connectTimeout=5000"
                // and true gives "useUnicode=true".
                query.append(entry.getValue());
                queries.add(query.toString());
            }

            StringBuilder url = new StringBuilder();
            url.append(PREFIX);
            url.append(this.path);
            // With no parameters the '?' is left out, giving just the prefix and the path.
            if (!queries.isEmpty()) {
                url.append(QUERY_STARTER);
                url.append(String.join(QUERY_JOINER, queries));
            }
            return url.toString();
        }

    }

    // endregion

}
