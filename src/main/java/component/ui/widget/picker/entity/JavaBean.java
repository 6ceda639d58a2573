/*
 * Abstract serializable base that fixes serialVersionUID for the picker's region beans.
 */
package component.ui.widget.picker.entity;

import java.io.Serializable;

public abstract class JavaBean implements Serializable {
    private static final long serialVersionUID = -6111323241670458039L;
}
