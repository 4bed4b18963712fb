// Stand-in for the Android support library's Fragment, which no registry here serves: the
// framework android.app.Fragment under the support-library name.
package android.support.v4.app;

/**
 * Extends the framework Fragment, which the support library's Fragment does not.
 */
public class Fragment extends android.app.Fragment {
}
