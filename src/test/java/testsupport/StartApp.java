package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start under Robolectric (README): the stand-in server, then the launcher activity
 * of the manifest (or -Dstart.activity=class with -Dstart.extras=key=value;...), through the
 * Application; each activity that the one on top starts is started in turn, as Android would.
 * Writes a PNG of the screen to target/screens and prints which activity is on top.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startServer() {
        System.out.println("Stand-in server: " + AppServer.start().baseUrl());
    }

    @Test
    public void start() throws Exception {
        DeviceSetup.init();
        Context context = ApplicationProvider.getApplicationContext();
        String name = System.getProperty("start.activity", "");
        if (!name.isEmpty()) {
            // A screen started by name finds the device as the first launch leaves it: the privacy
            // terms agreed, the guide seen, and the start-up that follows consent run.
            app.prefs.AppPrefs.INSTANCE.setAgreePrivacy(true);
            app.prefs.AppPrefs.INSTANCE.setGuidePageShowed(true);
            ((com.pelvivel.app.cylador.CylaDorApp) context).initThirdPartySdks();
        }
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        java.util.List<View> hidden = new java.util.ArrayList<>();
        Activity top = launch(intent);
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                // A system screen (the permission request, a share sheet) stays over this one.
                if (next != null) {
                    System.out.println("System screen asked: " + next.getAction());
                }
                break;
            }
            hidden.add(top.getWindow().getDecorView());
            top = launch(next);
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // A first frame starts what a device animates over its frames (a picture's cross-fade
        // begins transparent at its first draw); the clock then runs on before the frame that is kept.
        top.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, top.getClass().getSimpleName() + ".png");
        View decor = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The activity's window first, then its dialogs over it.
        java.util.List<View> roots = new java.util.ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        roots.remove(decor);
        roots.add(0, decor);
        for (View root : roots) {
            if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0 || hidden.contains(root)) {
                continue;
            }
            canvas.save();
            if (root != decor) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
                canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
            }
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Top activity: " + top.getClass().getName());
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Starting " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
