/*
 * Makes run identifiers in two ways: a random UUID written as 32 hex digits without hyphens, or a
 * lowercase digest of a fixed-format string built from the source, run id, distance and seconds.
 * The other methods only forward to these two.
 */
package app.util;

import java.util.UUID;

public class RunIdGenerator {

    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String buildSignature(String from, int runId, int meter, int second) {
        // The same four values always produce the same input string, and so the same signature.
        return PackageInfoUtils.digest(String.format("from:%s,id:%s,distance:%s,second:%s", from, runId, meter, second)).toLowerCase();
    }


    public static String generate() {
        return generateUuid();
    }

    public static String generateId() {
        return generateUuid();
    }

    public static String generate(String from, int runId, int meter, int second) {
        return buildSignature(from, runId, meter, second);
    }

    public static String createRunId(String from, int runId, int meter, int second) {
        return buildSignature(from, runId, meter, second);
    }
}
