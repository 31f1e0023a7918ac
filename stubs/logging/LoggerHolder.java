// Stand-in for the attribution SDK's logger holder.
package logging;

public final class LoggerHolder {
    public static final Logger instance = new Logger();

    private LoggerHolder() {
    }
}
