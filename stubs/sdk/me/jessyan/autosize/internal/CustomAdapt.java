// Stand-in for AndroidAutoSize's CustomAdapt interface (me.jessyan.autosize), which no registry
// here serves: a page declares the design size it is laid out for. Nothing here rescales.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
