/*
 * Stand-in helper, shared by the ad SDK stand-ins in stubs/ (it stands in for no SDK of its own): it
 * posts their callbacks to the main looper, follows the app's activities as an initialised ad SDK
 * does, and builds the placeholder views that stand for the ads.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class Placeholder {
    /** One solid colour per ad format. */
    public static final int SPLASH = 0xFF1565C0;
    public static final int BANNER = 0xFF00695C;
    public static final int INTERSTITIAL = 0xFFE65100;
    public static final int FULL_SCREEN = 0xFF6A1B9A;
    public static final int REWARD = 0xFF2E7D32;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ArrayList<WeakReference<Activity>> activities = new ArrayList<>();
    private static Application watched;

    private Placeholder() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void log(String sdk, String message) {
        Log.d("StandIn_" + sdk, message);
    }

    private static synchronized void front(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Follows the activities of the context's application from now on.
     */
    public static synchronized void watch(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            front((Activity) context);
        }
        Context app = context.getApplicationContext();
        if (!(app instanceof Application) || app == watched) {
            return;
        }
        watched = (Application) app;
        watched.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                front(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                front(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (Placeholder.class) {
                    for (int i = activities.size() - 1; i >= 0; i--) {
                        if (activities.get(i).get() == activity) {
                            activities.remove(i);
                        }
                    }
                }
            }
        });
    }

    /**
     * The activity most recently created or resumed that is not finishing, or null.
     */
    public static synchronized Activity current(Context fallback) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return fallback instanceof Activity ? (Activity) fallback : null;
    }

    /**
     * A solid view naming the platform and format, with a worded button that runs onButton; a tap
     * elsewhere on it runs onTap (the ad's click).
     */
    public static FrameLayout view(Context context, int color, String label, String button, final Runnable onButton,
                                   final Runnable onTap) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(color);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap.run();
            }
        });
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setTextSize(20);
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(context);
        close.setText(button);
        close.setBackgroundColor(Color.WHITE);
        close.setTextColor(Color.BLACK);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton.run();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /**
     * Puts a full-screen placeholder over the activity's content. Its button takes it off, then runs
     * onClose.
     */
    public static void showOver(Activity activity, int color, String label, String button, Runnable onTap,
                                final Runnable onClose) {
        final View[] shown = new View[1];
        shown[0] = view(activity, color, label, button, new Runnable() {
            @Override
            public void run() {
                remove(shown[0]);
                onClose.run();
            }
        }, onTap);
        activity.addContentView(shown[0], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Posts onAttached each time the view is attached to a window.
     */
    public static void onAttach(View view, final Runnable onAttached) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                post(onAttached);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
