/*
 * Defines levels from Trace to Fatal, each with a one-letter code. fromCode maps a code back to
 * its level by scanning values() in order, and returns null for an unknown or null code, since
 * equals(null) is false for every entry.
 */
package cz.mivonex.memo.server.dto.log;

public enum LogSeverity {

    Trace("T"),
    
    Debug("D"),

    Info("I"),
    
    Warning("W"),
    
    Error("E"),
    
    Fatal("F");
    
    public String code;
    
    private LogSeverity(String code) {
        this.code = code;
    }
    
    public String getCode() {
        return code;
    }
    
    public static LogSeverity fromCode(String code) {
        for (LogSeverity severity : values()) {
            if (severity.getCode().equals(code)) {
                return severity;
            }
        }
        return null;
    }
}
