/*
 * Two string keys, held as implicitly public static final constants of an annotation type.
 */
package app.constants;

public @interface NoteKeys {

    String meetingNote = "meetingNote";
    String transcription = "transcription";
}
