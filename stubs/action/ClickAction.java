// Stand-in for a library's click action: something that runs on a click.
package action;

public interface ClickAction {
    void perform();
}
