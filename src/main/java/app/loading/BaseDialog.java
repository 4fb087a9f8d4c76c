package app.loading;

/**
 * A dialog that can be shown.
 */
public interface BaseDialog {

    void show();
}
