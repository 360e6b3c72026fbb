// Stand-in for fragmentation (me.yokeyword.fragmentation), which no registry serves: the handler
// that receives exceptions from fragment transactions (a = onException).
package me.yokeyword.fragmentation.helper;

public interface a_2 {
    void a(Exception e);
}
