// Stand-in for indexablerecyclerview (me.yokeyword.indexablerv), which no registry serves: a row
// of an indexed list gives its index letter.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    /** The row's index; empty or not a letter files it under "#". */
    String getLetter();
}
