/*
 * Shows a one-ad app-install banner inside a FrameLayout, choosing its content source by Android
 * version. On API 14 and up, init builds a row of icon, title, rating, download count and button
 * views by hand; when the view is attached, a placement id read from a string resource triggers
 * loadNextAd. The Appnext listener then fills those views, reports clicks and the impression, and
 * fetches the ad image on a worker thread before posting it back through a main-looper Handler.
 * Below API 14 the frame holds only an AppBrainBanner, and the loading path does nothing. The view
 * starts INVISIBLE, becomes VISIBLE when an ad arrives and turns GONE on error.
 */
package com.evvevan.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AppBrainBanner;
import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.google.android.gms.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every child view is created in code, so any content inflated into this frame is discarded by
 * removeAllViews in init.
 */
public class AdBanner extends FrameLayout {

	/**
	 * These view fields are assigned only in initAPi14, so they stay null on devices below API 14;
	 * loadNextAd checks the same version, so the listener that writes to them never runs there.
	 */
	private ImageView mIcon;
	private TextView mTitle;
	private ImageView mPrivacy;
	private Button mButton;
	private TextView mRating;
	private TextView mDownloads;

	/**
	 * All three constructors call init, so the banner is built the same way whether it is inflated
	 * from XML or created in code.
	 */
	@SuppressLint("NewApi")
	public AdBanner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public AdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AdBanner(Context context) {
		super(context);
		init();
	}

	/**
	 * Base64 text that getIcon decodes into a bitmap; onAdsLoaded places the result to the right
	 * of the rating text.
	 */
	private static final String IMAGE = "iVBORw0KGgoAAAANSUhEUgAAABUAAAASCAYAAAC0EpUuAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsQAAA7EAZUrDhsAAAAZdEVYdFNvZnR3YXJlAEFkb2JlIEltYWdlUmVhZHlxyWU8AAADKGlUWHRYTUw6Y29tLmFkb2JlLnhtcAAAAAAAPD94cGFja2V0IGJlZ2luPSLvu78iIGlkPSJXNU0wTXBDZWhpSHpyZVN6TlRjemtjOWQiPz4gPHg6eG1wbWV0YSB4bWxuczp4PSJhZG9iZTpuczptZXRhLyIgeDp4bXB0az0iQWRvYmUgWE1QIENvcmUgNS42LWMwNjcgNzkuMTU3NzQ3LCAyMDE1LzAzLzMwLTIzOjQwOjQyICAgICAgICAiPiA8cmRmOlJERiB4bWxuczpyZGY9Imh0dHA6Ly93d3cudzMub3JnLzE5OTkvMDIvMjItcmRmLXN5bnRheC1ucyMiPiA8cmRmOkRlc2NyaXB0aW9uIHJkZjphYm91dD0iIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtbG5zOnhtcD0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wLyIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDoyQjc1Q0JFNzA4QUQxMUU2QkNCOEM4NUE1RjY1OEZFQyIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDoyQjc1Q0JFNjA4QUQxMUU2QkNCOEM4NUE1RjY1OEZFQyIgeG1wOkNyZWF0b3JUb29sPSJBZG9iZSBQaG90b3Nob3AgQ0MgMjAxNSAoTWFjaW50b3NoKSI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjgwQ0NBMDQ1MDNENDExRTZBREY3Rjg3MjUwQzEyMENEIiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjgwQ0NBMDQ2MDNENDExRTZBREY3Rjg3MjUwQzEyMENEIi8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+9ePESAAAAiVJREFUOE+NlLmKAkEQhssDb/AGQV1cEBMjH0CMDA0UIx/O0EQEExERwWhRZDNBRA08EhPv+5r1L2cE7/2h6e7qmq+ru6qHhH+o2+0KyWRSmM1mouW95PQP1Wo1bo1GQ7S817+gzWaTtFot/f7+0mazEa2v9RGaTqdpPp+TwWCgXq/H4E96C2232xylXC4nhUJBMpmMqtUqLRYL0eO5XkL7/T4DcFylUsk29OPxmMrlMg2HQx4vl0s6Ho+8Lkn28/MjbLdbXphMJjSdTglzwDA+J5MjRZSn04kb4GazmXudTsdjNKzBX1YoFIRiscgTtVp92ekMQJOOLQk+kATHXGoIAvceCoVIdjYIlUqFcrkc7XY73hlAOKJ/JWkd/bl+yeVyUSQSIa/Xe4HCqV6vUzab5SRoNBqO8pMQLSoDoHg8Tna7ne1XKITizufzNBqN+L7egZEDnMzpdDLQ4XCIK3dQCLWYyWSu4GdXgAgB9Xg8FI1GyWKxiCsXPYSiUqn49WCvu/0eZDKZ2P9eD1DUHpqUfYAR2eFwuG4kJQi1irK71wMUTqvVij8EDDW73+95vl6v+R4lMJL67HXdQPExygNRYQyIXq+nYDBIiUSCAoEAHxd2KVEI4F6X9ycKT24wGDDQarWSz+dj0NfXFyft+/ubWq0W/1Q6nQ6/QPj7/f6bu73JPhxSqRTZbDYKh8PkdrvFlVshStR1qVQio9FIsViMn+lFRH/RuK4y5Ng0xQAAAABJRU5ErkJggg==";
	/**
	 * Base64 text that getIcon decodes into the bitmap shown in mPrivacy, where it is tinted by
	 * the color filter set in initAPi14.
	 */
	private static final String PRIVACY = "iVBORw0KGgoAAAANSUhEUgAAAFAAAABQCAYAAACOEfKtAAAAAXNSR0IArs4c6QAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAACXBIWXMAAC4jAAAuIwF4pT92AAALb2lUWHRYTUw6Y29tLmFkb2JlLnhtcAAAAAAAPHg6eG1wbWV0YSB4bWxuczp4PSJhZG9iZTpuczptZXRhLyIgeDp4bXB0az0iWE1QIENvcmUgNS40LjAiPgogICA8cmRmOlJERiB4bWxuczpyZGY9Imh0dHA6Ly93d3cudzMub3JnLzE5OTkvMDIvMjItcmRmLXN5bnRheC1ucyMiPgogICAgICA8cmRmOkRlc2NyaXB0aW9uIHJkZjphYm91dD0iIgogICAgICAgICAgICB4bWxuczp0aWZmPSJodHRwOi8vbnMuYWRvYmUuY29tL3RpZmYvMS4wLyIKICAgICAgICAgICAgeG1sbnM6cGhvdG9zaG9wPSJodHRwOi8vbnMuYWRvYmUuY29tL3Bob3Rvc2hvcC8xLjAvIgogICAgICAgICAgICB4bWxuczpleGlmPSJodHRwOi8vbnMuYWRvYmUuY29tL2V4aWYvMS4wLyIKICAgICAgICAgICAgeG1sbnM6ZGM9Imh0dHA6Ly9wdXJsLm9yZy9kYy9lbGVtZW50cy8xLjEvIgogICAgICAgICAgICB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIKICAgICAgICAgICAgeG1sbnM6c3RFdnQ9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZUV2ZW50IyIKICAgICAgICAgICAgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIj4KICAgICAgICAgPHRpZmY6UmVzb2x1dGlvblVuaXQ+MjwvdGlmZjpSZXNvbHV0aW9uVW5pdD4KICAgICAgICAgPHRpZmY6T3JpZW50YXRpb24+MTwvdGlmZjpPcmllbnRhdGlvbj4KICAgICAgICAgPHBob3Rvc2hvcDpJQ0NQcm9maWxlPnNSR0IgSUVDNjE5NjYtMi4xPC9waG90b3Nob3A6SUNDUHJvZmlsZT4KICAgICAgICAgPHBob3Rvc2hvcDpDb2xvck1vZGU+MzwvcGhvdG9zaG9wOkNvbG9yTW9kZT4KICAgICAgICAgPHBob3Rvc2hvcDpUZXh0TGF5ZXJzPgogICAgICAgICAgICA8cmRmOkJhZz4KICAgICAgICAgICAgICAgPHJkZjpsaSByZGY6cGFyc2VUeXBlPSJSZXNvdXJjZSI+CiAgICAgICAgICAgICAgICAgIDxwaG90b3Nob3A6TGF5ZXJOYW1lPmk8L3Bob3Rvc2hvcDpMYXllck5hbWU+CiAgICAgICAgICAgICAgICAgIDxwaG90b3Nob3A6TGF5ZXJUZXh0Pmk8L3Bob3Rvc2hvcDpMYXllclRleHQ+CiAgICAgICAgICAgICAgIDwvcmRmOmxpPgogICAgICAgICAgICA8L3JkZjpCYWc+CiAgICAgICAgIDwvcGhvdG9zaG9wOlRleHRMYXllcnM+CiAgICAgICAgIDxleGlmOlBpeGVsWERpbWVuc2lvbj4yMzY8L2V4aWY6UGl4ZWxYRGltZW5zaW9uPgogICAgICAgICA8ZXhpZjpDb2xvclNwYWNlPjE8L2V4aWY6Q29sb3JTcGFjZT4KICAgICAgICAgPGV4aWY6UGl4ZWxZRGltZW5zaW9uPjIzNjwvZXhpZjpQaXhlbFlEaW1lbnNpb24+CiAgICAgICAgIDxkYzpmb3JtYXQ+aW1hZ2UvcG5nPC9kYzpmb3JtYXQ+CiAgICAgICAgIDx4bXBNTTpPcmlnaW5hbERvY3VtZW50SUQ+eG1wLmRpZDo5MWI1ZWNhNy0zMzRmLTQ2NWEtYmNjZS1iMDZjYTcxMmEyN2Q8L3htcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD4KICAgICAgICAgPHhtcE1NOkhpc3Rvcnk+CiAgICAgICAgICAgIDxyZGY6U2VxPgogICAgICAgICAgICAgICA8cmRmOmxpIHJkZjpwYXJzZVR5cGU9IlJlc291cmNlIj4KICAgICAgICAgICAgICAgICAgPHN0RXZ0OnNvZnR3YXJlQWdlbnQ+QWRvYmUgUGhvdG9zaG9wIENDIDIwMTcgKE1hY2ludG9zaCk8L3N0RXZ0OnNvZnR3YXJlQWdlbnQ+CiAgICAgICAgICAgICAgICAgIDxzdEV2dDp3aGVuPjIwMTctMDEtMTlUMTA6NDM6MDQrMDI6MDA8L3N0RXZ0OndoZW4+CiAgICAgICAgICAgICAgICAgIDxzdEV2dDppbnN0YW5jZUlEPnhtcC5paWQ6OTFiNWVjYTctMzM0Zi00NjVhLWJjY2UtYjA2Y2E3MTJhMjdkPC9zdEV2dDppbnN0YW5jZUlEPgogICAgICAgICAgICAgICAgICA8c3RFdnQ6YWN0aW9uPmNyZWF0ZWQ8L3N0RXZ0OmFjdGlvbj4KICAgICAgICAgICAgICAgPC9yZGY6bGk+CiAgICAgICAgICAgICAgIDxyZGY6bGkgcmRmOnBhcnNlVHlwZT0iUmVzb3VyY2UiPgogICAgICAgICAgICAgICAgICA8c3RFdnQ6c29mdHdhcmVBZ2VudD5BZG9iZSBQaG90b3Nob3AgQ0MgMjAxNyAoTWFjaW50b3NoKTwvc3RFdnQ6c29mdHdhcmVBZ2VudD4KICAgICAgICAgICAgICAgICAgPHN0RXZ0OmNoYW5nZWQ+Lzwvc3RFdnQ6Y2hhbmdlZD4KICAgICAgICAgICAgICAgICAgPHN0RXZ0OndoZW4+MjAxNy0wMS0xOVQxMDo0MzowNCswMjowMDwvc3RFdnQ6d2hlbj4KICAgICAgICAgICAgICAgICAgPHN0RXZ0Omluc3RhbmNlSUQ+eG1wLmlpZDoxNWE0OGM2MS00OWE0LTQyODQtOTRmOS1lMjcxMTUyZDkwODY8L3N0RXZ0Omluc3RhbmNlSUQ+CiAgICAgICAgICAgICAgICAgIDxzdEV2dDphY3Rpb24+c2F2ZWQ8L3N0RXZ0OmFjdGlvbj4KICAgICAgICAgICAgICAgPC9yZGY6bGk+CiAgICAgICAgICAgIDwvcmRmOlNlcT4KICAgICAgICAgPC94bXBNTTpIaXN0b3J5PgogICAgICAgICA8eG1wTU06SW5zdGFuY2VJRD54bXAuaWlkOjE1YTQ4YzYxLTQ5YTQtNDI4NC05NGY5LWUyNzExNTJkOTA4NjwveG1wTU06SW5zdGFuY2VJRD4KICAgICAgICAgPHhtcE1NOkRvY3VtZW50SUQ+YWRvYmU6ZG9jaWQ6cGhvdG9zaG9wOjUwMDBiYTRmLTFlYjEtMTE3YS05MTRiLWIxZmM1ODU3NDg0YTwveG1wTU06RG9jdW1lbnRJRD4KICAgICAgICAgPHhtcDpDcmVhdGVEYXRlPjIwMTctMDEtMTlUMTA6NDM6MDQrMDI6MDA8L3htcDpDcmVhdGVEYXRlPgogICAgICAgICA8eG1wOk1ldGFkYXRhRGF0ZT4yMDE3LTAxLTE5VDEwOjQzOjA0KzAyOjAwPC94bXA6TWV0YWRhdGFEYXRlPgogICAgICAgICA8eG1wOk1vZGlmeURhdGU+MjAxNy0wMS0xOVQxMDo0MzowNCswMjowMDwveG1wOk1vZGlmeURhdGU+CiAgICAgICAgIDx4bXA6Q3JlYXRvclRvb2w+QWRvYmUgUGhvdG9zaG9wIENDIDIwMTcgKE1hY2ludG9zaCk8L3htcDpDcmVhdG9yVG9vbD4KICAgICAgPC9yZGY6RGVzY3JpcHRpb24+CiAgIDwvcmRmOlJERj4KPC94OnhtcG1ldGE+CheVNP4AAAySSURBVHgB7ZxfrFxVFcb7j1Yg1kKKpVwUWxKwVnhQpJAUYzAasWgAMWApxISSYKIP8oLxtcqLPmCMIUaDGtMHeZEo0gQ1JUgUAYt/amsRuLZSoUIKVqUF2l5/3571HfecmTP3zsw5c29hVvLNXnufvdda+9t/zpkz+95588YyZmDMwJiBMQNjBsYMzA4D82fHbafXqakpxeJ4nJYrTkXB1Pz5862X64w0XxXoSIKAtIU4Ugwi5Fg/Tmm7gPqCiDw+W4SOlMCYZeq0/B4rdzoIPZ1ry8Ap4CSgukfBYfBvcJB20tuEtosoGDmZIyEwiNNsayON8gnK3gcuAmvBanAGWApEoEiRiBgT+BL6PrAb7AC/A7vywQgyNSuPc61RaZzA6ExBHPlz6NGGwAdIRdgwImJ3ggfATyDtURvDl2bw0ZxcX5vzKcEvBFquSdDXg++Dl0Aux8m8Cg4HpB8FKhckSo+B18ARoLpKVS8X1dsObgJvyXx7Jrto7qYEPh9o5JOgi7j7QC6vkxEBgogZRkS47CjNZSeZzSANImnbgDq+YdNal3AEmx4x0FcS3BZwcxbk6+jaz3xz8KUXUPaAXWAS7AcHgZan9rEl4G3gTKAt4HywBmjPzMX2NeM8+x9B/zLLeLsqEtcidN2U5pYoMEeEvhEcABYtvfIM2UPZnWADENl9CW2WgnXgdvAQyJez/Al5mXydLCekxQrpy2lTlQkokUe6ANwFLOqElqv3MpVvA58Cp5bjoUztF00D3c07hDYXg2+CfI+Vb8Vg2YGi2ZtmInqtK7AjqJkUEEQaTdKVQDNBon1NwQuW+1E+mNskr31JhIm4GXdGdaNNal+y+U6ufR28AiSOxUT+i7Ir1YZU7WfsN/dTi45zk7cK/UkgUaBaOr457EW/PndIPpGWlw2jY0+EymYxO9EvBJrtlvJs3CSfXOxr8IaJs60tjk3eeej7IkqTF9mprSinuSG6OtnoiGO/bVaS/wLw/lteFbcoNrVxjCNJceg97wz08syjKMltDobcSaBR4uzLKf7ym9ol5P8OJCIxv7lcpTaUFfVto5EUR36uWoz+KyDJZ55G+5oISktrtKOb9Rrf8u+Vchb640CSz0TFe0nE2yyJOFJAJtB325w8BfYxB6P6WX9mTSWOxRHTaei6E0sUq2KXPAXSVkPa3IBj3Ev3BnSJHk/y5XB1BJpGfdYY6+KYOD0Tte3sBpKcxB+5GeX1DzxG08iQToDngUQB+G77xSCv8RuFO9pvSqwmcS36ISDJnxhujD7UPwFw5KV7d3Lbmv4iULI1HGuJ1z96/TLVoz7xmcTrFHiI+6GnCb2PTI83Pcz0dwmjXrqXovtbhfePScqWh9Na9w/s6hmt1uc07BU3NvTvAon6YhK/WmtfMFzMKPR7gUQOTeSnw2Ft0x7bxc0qbLflVTaMYN/b0XL0/UDiCaGvgnphUc/zIcY8+/QsZdLsTC8xk3CtINplg6S5HfRTgV7vJ0H3GxYXDZxiy0v58+gS7eXu1xYZJj/8Yw1GPFrfRpfouclyeW2OWgGnQcC4lu1XwDNgL/gh0Kus2vYm7HlPX4Kud4cS920SXa/PhvOHETtZgf4PINHLS0kTs8+DdUfLRdvndnImuK7Z7tXlWah90KvsM0Hg4LMQY3ZwA7pE09zPfRuHdiADIdj1YC1Dfw5INFhaVn5UqnvG26cmiN9feoLco9Ao1/5bOWDJgDuRp9HIv9VeEdf0xlezZD/wDKzrly8HqfeE6cUnqQZQsI9iP6SsDqGbUwt4Q30AY9vCoONYz7UV8YOUyzp8VhJITdqK/Km3oq8rtXyQay9yTYanStcGzSaSsKvBeSKMqEyv30Xif8BjQFKLT/UPW+bgZ8ly6+cG+dVbcv3kKnGdVi77rLxAHbOuN7iro01a0ui/jPzCCCKygyeyg6Q9ECv6VjMJdKcUXgG3UkdvVOTTK4PiocWD8RssvQjUb600ycWtpPrThHSrYQLfw0UR7ZnwKrp+0K5dRAwEaUn9nvT9OPgk0M+TD1A2SRlJreSpD575z2J/N/nLgEm9UBWQ/gcMY4lcUt8RD6NLngJLZZW01wxWlYEEu56JRXvKeg12UW8Qxf5IvwUk7usf0M2DJ1Sbi14EpJGh9jvaWsyb9yyz4FCUeaRKVQbLEqyJuxX9T+DXAZ08uENWyXftyGAei1a2+XSUmBedmkhfU0ldp2gkpeuoKkjEBL69rQUEKk8dLTXXKVUZOqt9970lK7pTSrRZ6g5X6+C1TLf6hm4CdQPVnf950JVAV+R6pZQfHV6OmjNpW2l0mgu6aUi03x5JWutkltT0w32U1Z3o4JLEfdPjlH9+7Upg1xmYTPARy0WbeC7uUF5Wt+6lnMeX63X7sz2dhJCYLMWxJJVUfJjpistdi5tYOl0dUShf9ue0qm6d5bmvXO/w0ZPA2GfKM87fEnoa7vA0WIFnwmCt+2/lvrmlHl9ec6Zb2pPAaOA9z+3Tjy9kRkHgKHy4X0rdN98ctaT/GxW6xtKVQM083WWj4T8jdTIhRXfg2CNd/kZIz45OmEAdKfYEmjmBYcQE7isxczbEpQdpyke9xEqh1JY1OeeGRROor3aCxHVaufg0SW2FpcyeyPsuqFFaFWUzaV8yN7eyWkWIv6pdUIrur1zT6zvV6ZtAN9iFUY2ICJQj3db9lgL1hJc0CSBJE2NN9MYr64+R92NVR2d7zSATqBn4TLTUCwXJh1vJPH35t7MoOuESx38pketrm/qtN0CS4sB6K9v52ZPAmLraSH9bavohri2Pae0ASlXmfjYG3/vdxyNivcoSL8+BHVHmOpH9f1JJYJDjqbstmmhktIx1J/5olFXaiOtzOdHepqeJFQR5RQTqlfcw1/SaXxPEZR19ma7zZv4XtNSIqL6X8WfR9TiTNlnpJ6C4/9cSu0hU39JBJNIfA0nPl8Y20Kpa+ozRkYEDXPppXPaS/Qijc3mUeaaWLAycrRzxgS2WGhK73iZp8HVT/Fxc1oRR//4G7gcST6JWrvTZk8Coa8K+R14d0wj5lfeXVKfBWSh/7kDdpHrQN+NjbfhxX7fSJ52l1p9E2D9VBhCM2KjezjR6tAP7qVOk3wBl+bnCp7CIZ4DupCbYsJ9uRzte5vq7VNH1UqNhPjCUHqJJGz1chP1EDqkOiG8E1wakrx+mD26LHX1PNYHfQZfot+dmDhdljtNyx9Hd8ojkTreqHmUKbqgZ0qt9r2uOc7oUG+kZj/Q6YDF5zRxvC3I8ahN4bfSAJfZ1NkYHNXMk/9MR1Os69kxe+YClbiaSG6OvqV4vWwNdw4GX8qbkrnWOxM5VdHWjAQwUdasRsZm8qiO+99g8dYdaRbbTkcow8FL2aS0tZZOopXAiHjJ/mrhPV4dJh57pHcTlBTgwgYvRHwaSnEQdEbsmgik27NzGqHTikH/PvLPQZ/fPHNxxAvFS1mPAk0CSk6j8bVn9ufaHNr5pKM6rFCdp6pNjbjzFoUf2PHT/FVCZxK1c82vyFCT5ZvaX6DH2F4KCDHT9qZePrIm4nLxb1IyyZpdt1Wjg2CSuQi/PRJ/p28u163Mb5HV3ncm3oLxZpY4tLVXZLIhAvwBsAxYRpwG2bJJBMrUeYq8MsuoCAZjElegPRXQirzzao/xz16/hv9efu34iyNNsbXRFVPHWVk4Q3hM1mncBi0ZcRPrYrMpFZJN/cH1QTkLKs05/5vXuIE8zdvbJM5MEk+87G8n7yCxqWjq6O+eyh8ydYANYaTszTWmzFKwDtwPNfJFl0cAJfrxSuXydHOSlVTNTX73q1ToCBKh9LZ1dQRcpW8DNWQD+kVodyH2/QP4vYDeYBPvBQaAzMnoLo1dOOjV/JjgHnA/WgNUgF70lUn0NpvfYR9Dn/j+dIMgkEFc8e6mA/HpwH8hFs0V3RsE3m/x6P7pmtuyUZ/hOyjaDRCSp9juT2gp2Ln+WAyZ/GfgByP8pBNm0P6rzhwPStfS0b3rvVCqitSxFluoqzZco2SQP8nkTKA5FoRfbS92c5cuobtvJXgRf/tdPV3JxA7gI6BDjMHKYxn8Gel94Ly9Ai1/S8K2totF//dQ4gXRAy1h+9IxWEBnlE6Q6Cy3orfC5QD8t6uTDKcAzR/uaiNIvhDrDtw9ov3wCPA7euP98jM4VEkRqHxKhbWSqEtdFsr7ULwMi0Dcb/dhzBBwCvf79HZc77aqwKRnJDKwKPghTDLpz+3hFVfW2ctpqIATNzjfHP2BsY6CUidnpAXVaqpXIUll6VCpfHOfHDIwZGDMwZmDMwJiBNxMD/wODPUHqa6xuJQAAAABJRU5ErkJggg==";

	/**
	 * Requests a single ad for the given placement; the result arrives later through the listener
	 * registered here, not as a return value. Calls below API 14 are ignored entirely.
	 */
	public void loadNextAd(String placementId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
		// The API object and its listener are created only on the first call, so later calls reuse
		// the first placementId even if a different one is passed.
		if (appnextAPI == null) {
			appnextAPI = new AppnextAPI(getContext(), placementId);
			appnextAPI.setAdListener(new AppnextAPI.AppnextAdListener() {

				@Override
				public void onAdsLoaded(ArrayList<AppnextAd> arrayList) {

					// An empty result leaves the banner in whatever visibility it already had,
					// INVISIBLE after init.
					if (arrayList.size() == 0) {
						return;
					}
					setVisibility(View.VISIBLE);
					// The request asks for a count of one, so only the first entry is used.
					final AppnextAd appnextAd = arrayList.get(0);
					mTitle.setText(appnextAd.getAdTitle());
					String btnText = appnextAd.getButtonText();
					// A null or empty button text leaves the button's current text in place; on a
					// freshly built banner that means the button has no label.
					if (btnText != null) {
						if (!TextUtils.isEmpty(btnText)) {
							mButton.setText(btnText);
						}
					}
					mRating.setText(appnextAd.getStoreRating());
					setDownloads(appnextAd);
					// Both bundled images are decoded again on each load through getIcon, which
					// also scales them to the screen density.
					Drawable d = new BitmapDrawable(getResources(),
							getIcon(getContext(), IMAGE));
					mRating.setCompoundDrawablesWithIntrinsicBounds(null, null,
							d, null);
					mPrivacy.setImageBitmap(getIcon(getContext(), PRIVACY));
					// The listener goes on the transparent overlay that covers the whole banner
					// rather than on the individual views, so the whole banner area reports the
					// click for this specific ad.
					mClickView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							appnextAPI.adClicked(appnextAd);
						}
					});
					mPrivacy.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							appnextAPI.privacyClicked(appnextAd);
						}
					});
					// fetch the ad image off the main thread
					executorService = Executors.newSingleThreadExecutor();
					executorService.submit(new Runnable() {

						@Override
						public void run() {
							final Bitmap bitmap = getBitmapFromURL(appnextAd.getImageURL());
							// The bitmap is handed back through mHandler because ImageView changes
							// must happen on the main thread, and the fetch runs on the executor
							// thread.
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									// A failed download or undecodable data gives null; INVISIBLE
									// hides the icon but keeps its space, so the text and button
									// do not shift.
									if (bitmap != null) {
										mIcon.setVisibility(View.VISIBLE);
										mIcon.setImageBitmap(bitmap);
									} else {
										mIcon.setVisibility(View.INVISIBLE);
									}
								}
							});
						}

					});
					// shutdown stops new submissions but lets the already submitted fetch finish,
					// after which the executor's thread ends.
					executorService.shutdown();
					// The impression is reported as soon as the text is shown, without waiting for
					// the image fetch to finish.
					appnextAPI.adImpression(appnextAd);

				}

				@Override
				public void onError(String err) {
					// GONE, unlike the INVISIBLE set in init, also removes the banner's space from
					// the parent layout.
					setVisibility(View.GONE);
					Log.e("error", err);
				}
			});
		}
		// Runs on every call, including repeated ones from onAttachedToWindow, and always asks for
		// one ad.
		appnextAPI.loadAds(new AppnextAdRequest().setCount(1));
	} 
	}

	/**
	 * Downloads and decodes an image on the calling thread, so it must not run on the main thread.
	 * Any IOException, including a malformed URL, is printed and turned into null; the stream is
	 * closed before the connection is disconnected.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			// decodeStream returns null when the data is not an image, and the caller treats that
			// the same as a failed download.
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Shortens the store's download count by truncating, not rounding. For example "1,234,567"
	 * parses to 1234567 and shows "1M downloads", while 2500 shows "2K downloads". NumberFormat
	 * uses the default locale and reads only a leading number, so "5000+" becomes 5000 and shows
	 * "5K downloads".
	 */
	private void setDownloads(AppnextAd appnextAd) {
		try {
			int downloads = NumberFormat.getInstance().parse(
					appnextAd.getStoreDownloads()).intValue();
			// The comparisons are strict, so exactly 1000000 shows "1000K downloads" and exactly
			// 1000 shows "1000 downloads".
			if (downloads > 1000000) {
				mDownloads.setText(String.valueOf(downloads / 1000000)
						+ "M downloads");
			} else if (downloads > 1000) {
				mDownloads.setText(String.valueOf(downloads / 1000) + "K downloads");
			} else {
				mDownloads.setText(String.valueOf(downloads) + " downloads");
			}
		} catch (ParseException e) {
			mDownloads.setText(String.valueOf(appnextAd.getStoreDownloads())
					+ " downloads");
		}
	}

	/**
	 * Bound to the main looper when the field is initialized, so posts from the executor thread
	 * run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private ExecutorService executorService;

	/**
	 * Chooses which UI to build, matching the API 14 check used in loadNextAd.
	 */
	private void init() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			initAPi14();
		} else {
			initAppBrain();
		}
	}

	/**
	 * The pre-API 14 path gives the frame a single child, an AppBrainBanner; setClickable(false)
	 * keeps the frame itself from taking clicks.
	 */
	private void initAppBrain() {
		removeAllViews();
		AppBrainBanner appBrainBanner = new AppBrainBanner(getContext());
		addView(appBrainBanner);
		setClickable(false);
	}

	/**
	 * Builds the layout: a horizontal row (linParent) holding the privacy image, ad icon, a
	 * vertical text column and the button, with mClickView laid over it.
	 */
	private void initAPi14() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			removeAllViews();
			// Opaque ARGB color painted behind the whole banner.
			setBackgroundColor(0xFFF6F5F6);
			convertDpToPixel(320, getContext());
			convertDpToPixel(50, getContext());
			// The banner is sized from the full physical screen width in pixels, not from the
			// width its parent offers.
			int scWidth = getContext().getResources().getDisplayMetrics().widthPixels;

			float ratio = scWidth / scWidth;
			int width = scWidth;
			// The height keeps the 320-by-50 proportion used above. For example, 1080 px wide
			// gives 1080 / 6.4 = 168.75, truncated to 168 px.
			int height = (int) (scWidth / 6.4f);

			// Example at 480 dpi with ratio 1: the icon is 40 × 3 = 120 px and the margin 6 × 3 =
			// 18 px.
			int iconSize = convertDpToPixel(40 * ratio, getContext());
			int margin = convertDpToPixel(6 * ratio, getContext());

			LinearLayout linParent = new LinearLayout(getContext());
			addView(linParent, new FrameLayout.LayoutParams(width, height));
			linParent.setPadding(margin, margin, margin, margin);
			// mClickView is added after linParent, so the FrameLayout draws it on top, and it
			// receives touches inside its bounds before the views underneath.
			mClickView = new View(getContext());
			FrameLayout.LayoutParams clickViewParam = new FrameLayout.LayoutParams(
					width, height);
			addView(mClickView, clickViewParam);

			mPrivacy = new ImageView(getContext());
			mPrivacy.setScaleType(ScaleType.FIT_XY);
			// The privacy image is half the icon size, for example 60 × 60 px at 480 dpi.
			FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
					iconSize / 2, iconSize / 2);
			linParent.addView(mPrivacy, layoutParam);
			// SRC_ATOP paints the gray over the image's opaque pixels only, so the decoded image
			// takes this color while its transparent areas stay clear.
			mPrivacy.setColorFilter(0xFF888888, PorterDuff.Mode.SRC_ATOP);

			mIcon = new ImageView(getContext());
			LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(
					iconSize, iconSize);
			iconParam.gravity = Gravity.CENTER;
			iconParam.leftMargin = margin;
			iconParam.rightMargin = margin;
			linParent.addView(mIcon, iconParam);

			LinearLayout lin = new LinearLayout(getContext());
			LinearLayout.LayoutParams linParam = new LinearLayout.LayoutParams(
					0, height, 1);
			lin.setOrientation(LinearLayout.VERTICAL);
			linParam.gravity = Gravity.CENTER_VERTICAL;
			linParam.leftMargin = margin;
			linParam.rightMargin = margin;

			linParent.addView(lin, linParam);
			lin.setGravity(Gravity.CENTER_VERTICAL);

			mButton = new Button(getContext());
			LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, iconSize - margin);
			btnParam.gravity = Gravity.CENTER_VERTICAL;
			mButton.setTextColor(0xFFFFFFFF);
			mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			mButton.setBackgroundColor(0xFF66A031);
			linParent.addView(mButton, btnParam);

			mTitle = new TextView(getContext());
			LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mTitle.setTextColor(0xFF000000);
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			// A long title stays on one line and ends in an ellipsis instead of pushing the rating
			// row out of the fixed banner height.
			mTitle.setMaxLines(1);
			mTitle.setEllipsize(TruncateAt.END);
			lin.addView(mTitle, titleParam);
			LinearLayout bottomLin = new LinearLayout(getContext());
			bottomLin.setOrientation(LinearLayout.HORIZONTAL);
			lin.addView(bottomLin, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			mRating = new TextView(getContext());
			LinearLayout.LayoutParams ratingParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ratingParam.gravity = Gravity.CENTER_VERTICAL;
			ratingParam.rightMargin = margin;
			mRating.setTextColor(0xFF818285);
			mRating.setMaxLines(1);
			mRating.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			bottomLin.addView(mRating, ratingParam);

			mDownloads = new TextView(getContext());
			LinearLayout.LayoutParams downloadsParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			downloadsParam.gravity = Gravity.CENTER_VERTICAL;
			downloadsParam.leftMargin = margin;
			mDownloads.setTextColor(0xFF818285);
			mDownloads.setMaxLines(1);
			mDownloads.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			bottomLin.addView(mDownloads, downloadsParam);
			// At runtime the banner stays hidden until an ad loads. In the layout editor, where no
			// ad can load, sample text fills the views so the layout can be previewed.
			if (!isInEditMode()) {
				setVisibility(View.INVISIBLE);
			} else {
				mTitle.setText("Ad Title will appear here");
				mButton.setText("Install");
				mRating.setText("4.3");
				mPrivacy.setImageResource(android.R.drawable.ic_dialog_info);
				mDownloads.setText("5k Downloads");
			}
		}
	}

	/**
	 * Decodes the Base64 text and scales the bitmap to a square sized from the source width times
	 * densityDpi / 320. It does not check whether decoding produced a bitmap before reading its
	 * width.
	 */
	static Bitmap getIcon(Context context, String string) {
		// The string is expected to hold an encoded image that BitmapFactory can decode.
		byte[] b = Base64.decode(string, Base64.DEFAULT);
		Bitmap myBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
		
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// For example, at 480 dpi the factor is 1.5, so a bitmap 100 px wide becomes 150 ×
			// 150; at 160 dpi it becomes 50 × 50.
			float factor = dm.densityDpi / 320f;
			int scaledSize = (int) (myBitmap.getWidth() * factor);
			// If the scaled size truncates to 0 on a very low density screen, the unscaled bitmap
			// is returned instead of an empty one.
			if (scaledSize > 0) {
				myBitmap = Bitmap.createScaledBitmap(myBitmap, scaledSize, scaledSize, true);
			}
		
		return myBitmap;
	}

	/**
	 * Multiplies by densityDpi / 160 and truncates, so 40 dp gives 40 px at 160 dpi, 120 px at 480
	 * dpi, and 6 dp at 240 dpi gives exactly 9 px.
	 */
	public static int convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return (int) px;
	}

	private AppnextAPI appnextAPI;
	private View mClickView;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The placement id is read from the app's string resource each time the view is attached.
		// An empty value skips loading and leaves the banner in its current visibility.
		String placement = getContext().getString(R.string.appnext_placement);
		if (!TextUtils.isEmpty(placement)) {
			loadNextAd(placement);
		}
	}

}
