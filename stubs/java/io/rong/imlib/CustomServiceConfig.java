// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imlib;

public class CustomServiceConfig {
    public enum CSEvaSolveStatus { }
}
