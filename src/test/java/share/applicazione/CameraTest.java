package share.applicazione;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;

import com.inim.alienmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import com.sun.management.UnixOperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.CameraStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

	CameraStandIn camera;
	OnvifClass onvif;
	glob app;

	@Before
	public void avvia() throws Exception {
		camera = new CameraStandIn("stubs/standin/camera.properties", "stubs/standin/standin.p12");
		app = Banco.app();
		onvif = new OnvifClass(app);
	}

	@After
	public void ferma() {
		camera.close();
	}

	private boolean onvif(boolean https, int funzione, int indice, String token) {
		return https ? onvif.getOnvifhttps("localhost", Integer.toString(camera.httpsPort()), "Se$gr@ta", "admin", funzione, indice, token)
				: onvif.Getonvif("localhost", Integer.toString(camera.httpPort()), "Se$gr@ta", "admin", funzione, indice, token);
	}

	@Test
	public void onvifFunctionsLeaveTheCamerasValuesInGlob() {
		// the camera's clock has one-digit fields
		camera.orologio = ZonedDateTime.of(2027, 3, 4, 5, 6, 7, 0, ZoneOffset.UTC);
		for (boolean https : new boolean[] {false, true}) {
			assertTrue(onvif(https, 0, 0, ""));
			assertArrayEquals(new String[] {"Principale", "Secondario"}, app.getprofili());
			assertEquals("profilo2", app.getToken(1));
			assertTrue(onvif(https, 1, 1, ""));
			assertEquals((https ? "https://localhost:" + camera.httpsPort() : "http://localhost:" + camera.httpPort()) + "/snapshot?profile=profilo2", app.geturi());
			assertTrue(onvif(https, 2, 0, ""));
			assertEquals("rtsp://localhost:8554/live?profile=profilo1", app.geturistream());
			assertTrue(onvif(https, 3, 0, ""));
			assertTrue(onvif(https, 4, 0, "profilo1"));
			assertArrayEquals(new String[] {"Principale", "Secondario"}, app.getprofili());
			assertEquals("profilo2", app.getToken(1));
			assertTrue(onvif(https, 5, 0, "profilo1"));
			assertArrayEquals(new String[] {"0.5", "0.25", "0.1"}, app.getposition());
			assertTrue(onvif(https, 7, 1, "profilo1"));
			assertEquals("GotoPreset profilo1 giardino", camera.comandiPtz.get(camera.comandiPtz.size() - 1));
		}
		for (boolean https : new boolean[] {false, true}) {
			app.setposition(new String[] {"0.1", "0.2", "0.3"});
			assertTrue(onvif(https, 6, 0, "profilo1"));
			assertEquals("RelativeMove profilo1 0.1 0.2 0.3", camera.comandiPtz.get(camera.comandiPtz.size() - 1));
			assertTrue(onvif(https, 5, 0, "profilo1"));
			assertEquals(https ? "0.7" : "0.6", app.getposition()[0]);
		}

		assertFalse(onvif.Getonvif("localhost", Integer.toString(camera.httpPort()), "sbagliata", "admin", 0, 0, ""));
		camera.close();
		assertFalse(onvif(false, 0, 0, ""));
		assertFalse(onvif(true, 0, 0, ""));
	}

	@Test
	public void telecamereListsTheProfilesAndFetchesTheSnapshot() throws Exception {
		ActivityController<Telecamere> controller = Robolectric.buildActivity(Telecamere.class).setup();
		Telecamere pagina = controller.get();
		((EditText) pagina.findViewById(R.id.indirizzo)).setText("localhost");
		((EditText) pagina.findViewById(R.id.porta)).setText(Integer.toString(camera.httpPort()));
		((EditText) pagina.findViewById(R.id.utente)).setText("admin");
		((EditText) pagina.findViewById(R.id.password)).setText("Se$gr@ta");
		pagina.findViewById(R.id.butttelecamera).performClick();
		final ListView profili = (ListView) pagina.findViewById(R.id.lvtelecamera);
		Banco.attendi(() -> profili.getAdapter() != null && profili.getAdapter().getCount() == 2);
		assertEquals("Secondario", profili.getAdapter().getItem(1));
		profili.performItemClick(null, 1, 1);
		Banco.attendi(() -> camera.immaginiServite > 0);
		SurfaceView superficie = (SurfaceView) pagina.findViewById(R.id.superficie);
		int[] xy = new int[2];
		superficie.getLocationOnScreen(xy);
		// l'istantanea 4:3, larga quanto la superficie, sta tutta sullo schermo
		assertTrue(superficie.getHeight() >= superficie.getWidth() * 3 / 4);
		assertTrue(xy[1] + superficie.getHeight() <= pagina.getResources().getDisplayMetrics().heightPixels);
		controller.pause();
	}

	private static long descrittori() {
		return ((UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
	}

	@Test
	public void emulatedCameraDrawsTheSnapshot() throws Exception {
		final Bitmap schermo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		final CountDownLatch disegnato = new CountDownLatch(1);
		EmulatedCamera4 telecamera = EmulatedCamera4.open();
		telecamera.setdim(320, 240);
		telecamera.setSource("http://admin:Se%24gr%40ta@localhost:" + camera.httpPort() + "/snapshot?profile=profilo1");
		telecamera.setPreviewDisplay(new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas(Rect sporco) {
				return new Canvas(schermo);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				if (camera.immaginiServite > 0) disegnato.countDown();
			}
		}, null);
		long aperti = descrittori();
		telecamera.startPreview();
		assertTrue(disegnato.await(10, TimeUnit.SECONDS));
		Banco.attendi(() -> camera.immaginiServite >= 40);
		telecamera.stopPreview();
		Thread.sleep(500);
		// each frame's connection is closed once its image is read
		assertTrue(descrittori() - aperti < 20);
		assertEquals(Color.rgb(255, 143, 0), schermo.getPixel(160, 120));
		assertEquals(Color.rgb(21, 101, 192), schermo.getPixel(10, 10));
	}
}
