/*
 * Carries a rename request: the URI of the participant and the temporary name to show for it.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RenameInfo implements Serializable {

    /**
     * 要重命名的参会者对应的URI
     */
    public String uri;

    /**
     * 要设置的临时名称
     */
    public String tmpName;
}
