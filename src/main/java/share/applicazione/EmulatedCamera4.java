/*
 * Shows a fake camera preview by drawing an image again and again onto a SurfaceView's surface
 * from a background AsyncTask. The image comes either from a drawable resource or from an HTTP(S)
 * address that is fetched again on every frame. Callers get the shared instance with open() and
 * set a size with setdim or setParameters. They then call setSource and setPreviewDisplay, and
 * then startPreview. The loop reads surfaceHolder, bounds, iRes, rRes and sUrl on every pass, so
 * these must be set first. stopPreview clears the capture flag, and the loop ends once the current
 * frame is done.
 */
package share.applicazione;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class EmulatedCamera4 {
	private int width;//Width of the preview
	private int height;//Height of the preview
	/**
	 * The capture loop fetches this address only when iRes is 0 and the string is longer than 10
	 * characters, so the empty default fetches nothing.
	 */
	private String sUrl = "";
	private Resources rRes = null;
	/**
	 * A non-zero id makes the capture loop decode the resource instead of fetching sUrl;
	 * setSource(String) resets it to 0.
	 */
	private int iRes = 0;
	private SurfaceHolder surfaceHolder;//Colui che fa il link tra il thread in interfaccia utente e il thread di cattura delle immagini
	/**
	 * Created on the first call to open() and returned unchanged by every later call.
	 */
	private static EmulatedCamera4 emCamera;//La mia classe statica di fatto Singleton
	/**
	 * Always starts at 0,0, so right and bottom equal the target width and height; the capture
	 * loop reads it on every frame.
	 */
	private Rect bounds;//Dimensione della pagina da scrivere
	/**
	 * Used only when the bitmap is scaled; the same-size draw passes a null paint.
	 */
	private final Paint paint;
	private final boolean preserveAspectRatio = true;
	private CameraCapture capture;
	private SurfaceView imv;
	// Timeouts in milliseconds
	private static final int CONN_TIMEOUT = 10000;
	/**
	 * The capture loop adds 5000 to this, so the socket read timeout is 15000 ms, while the
	 * connect timeout stays at 10000 ms.
	 */
	private static final int READ_TIMEOUT = 10000;
	public EmulatedCamera4() {//Costruttore di default
		paint = new Paint();
	}
	/**
	 * Stores the size and rebuilds bounds, so a call made while the preview runs changes the next
	 * frame's target.
	 */
	public void setdim(int W, int H)//Setta la dimensione della pagina da visualizzare
	{
		width = W;
		height = H;
		bounds = new Rect(0, 0, width, height);
	}
	/**
	 * Resetting iRes is what lets the URL take effect, since the loop checks the resource id
	 * first; rRes is kept.
	 */
	public void setSource(String source)//Setta l'indirizzo su cui reperire l'immagine
	{
		sUrl = source;
		iRes = 0;
	}
	/**
	 * Clearing sUrl leaves the resource as the only source.
	 */
	public void setSource(Resources mRes, int res)//Setta la risorsa su cui reperire l'immagine
	{
		sUrl = "";
		rRes = mRes;
		iRes = res;
	}
	/**
	 * Uses no locking, so two threads that call this at once on the first use could each create an
	 * instance.
	 */
	public static EmulatedCamera4 open() {//Istanzio la mia classe singleton
		if (emCamera == null) {
			emCamera = new EmulatedCamera4();
		}
		Log.i("EMULATEDCAM", "Creating Emulated Camera");
		return emCamera;
	}

	/**
	 * Each call makes a new task and overwrites the old reference, so an earlier task keeps
	 * running unless stopPreview was called first. The flag is set before execute so the loop
	 * condition is already true when doInBackground starts. On API 11 and up, the thread-pool
	 * executor lets the loop run alongside other AsyncTasks instead of waiting in the serial
	 * queue.
	 */
	public void startPreview()//Creo un thread per acquisire le immagini
	{
		capture = new CameraCapture();
		capture.setCapturing(true);
		if (Build.VERSION.SDK_INT >= 11)
			//versioni nuove del sistema operativo
			capture.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
		else
			//versioni più vecchie del sistema operativo
			capture.execute((Void[]) null);
		Log.i("EMULATEDCAM", "Starting Emulated Camera");

	}

	/**
	 * Needs an earlier startPreview, since capture is only assigned there. The loop sees the flag
	 * at its next check, so a frame already in progress still gets drawn and posted.
	 */
	public void stopPreview()//Ferma il thread di acquisizione delle immagini
	{
		capture.setCapturing(false);
		Log.i("EMULATEDCAM", "Stopping Emulated Camera");
	}

	public void setPreviewDisplay(SurfaceHolder holder, SurfaceView view) throws IOException {//Definisce la superficie su cui disegnare l'immagine
		surfaceHolder = holder;
		imv = view;
	}

	/**
	 * Rebuilds bounds only; the width and height fields keep the values given to setdim.
	 */
	public void setParameters(int width, int height)//Definizione dei parametri
	{
		bounds = new Rect(0, 0, width, height);
	}

	public void release() 
	{
		Log.i("EMULATEDCAM", "Releasing Emulated Camera parameters");
	}

	/**
	 * Builds a DefaultHttpClient on the given client's connection manager and parameters, after
	 * registering plain http on port 80 and https on port 443 through MySSLSocketFactory. If any
	 * step throws, it returns a fresh default client that has neither registration nor the given
	 * parameters.
	 */
	public HttpClient getNewHttpClient(HttpClient httpClient) {//Per inviare richieste http
		try {

			X509HostnameVerifier hostnameVerifier = new X509HostnameVerifier() {
				@Override
				public void verify(String host, SSLSocket ssl) throws IOException {
				}

				@Override
				public void verify(String host, X509Certificate cert) throws SSLException {
				}

				@Override
				public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
				}

				@Override
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			};

			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory socketFactory = new MySSLSocketFactory(trustStore);
			socketFactory.setHostnameVerifier(hostnameVerifier);

			// The schemes are registered on the registry of the passed client, and the returned
			// client shares that connection manager.
			ClientConnectionManager ccm = httpClient.getConnectionManager();
			SchemeRegistry sr = ccm.getSchemeRegistry();
			sr.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			sr.register(new Scheme("https", socketFactory, 443));

			return new DefaultHttpClient(ccm, httpClient.getParams());
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}

	/**
	 * Background loop that, on each pass, locks the surface, gets one bitmap, draws it and posts
	 * the canvas.
	 */
	private class CameraCapture extends AsyncTask<Void, Void, Boolean> {//Classe che acquisisce l'immagine
		/**
		 * Volatile so the false written by stopPreview on another thread is seen by the loop
		 * check.
		 */
		private volatile boolean capturing = false;

		public void setCapturing(boolean cap) {
			capturing = cap;
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {

			// Runs with no pause between frames; each pass decodes the resource or fetches the URL
			// anew.
			while (capturing) {
				Canvas cnv = null;
				try {
					// lockCanvas may return null when the surface is not ready; the finally block
					// only unlocks a canvas that was actually locked.
					cnv = surfaceHolder.lockCanvas(null);
					synchronized (surfaceHolder) {
						try {
							Bitmap bitmap = null;
							// The resource takes priority: any non-zero iRes means the URL is
							// ignored.
							if (iRes != 0)
								bitmap = BitmapFactory.decodeResource(rRes, iRes);//Restituisco l'immagine dalla risorsa
							else if (sUrl.length() > 10) //Caso relativo alle telecamere: gestisce anche le credenziali dell'indirizzo
							{
								
								// Parsed as a URL only to read the user info and host for
								// credentials; the request itself is built from a URI below.
								URL url = new URL(sUrl);

								// A new client is built for every frame and shut down after the
								// image is read.
								DefaultHttpClient httpCli = new DefaultHttpClient();
								httpCli = (DefaultHttpClient) EmulatedCamera4.this.getNewHttpClient(httpCli);
								HttpParams httpParams = httpCli.getParams();
								HttpConnectionParams.setConnectionTimeout(httpParams, CONN_TIMEOUT);
								HttpConnectionParams.setSoTimeout(httpParams, READ_TIMEOUT + 5000);

								// Turns off the Expect: 100-continue handshake for these requests.
								HttpProtocolParams.setUseExpectContinue(httpCli.getParams(), false);
								if (url.getUserInfo() != null) {
									String userinfo = url.getUserInfo();
									httpCli.getCredentialsProvider().setCredentials(new AuthScope(url.getHost(), AuthScope.ANY_PORT), new UsernamePasswordCredentials(userinfo));
								}
								// A string that is not valid URI syntax makes URI.create throw
								// IllegalArgumentException, which is caught by the
								// RuntimeException handler below.
								URI uri = URI.create(sUrl);
								HttpGet httpGetRequest = new HttpGet(uri);
								HttpResponse httpResponse = httpCli.execute(httpGetRequest);
								HttpEntity httpEntity = httpResponse.getEntity();

								InputStream dataFromServer = httpEntity.getContent();
								// decodeStream returns null when the data is not a decodable
								// image.
								bitmap = BitmapFactory.decodeStream(dataFromServer);
								dataFromServer.close();
								httpCli.getConnectionManager().shutdown();
							}
							// When the bitmap is exactly the bounds size, it is drawn at the
							// origin without scaling.
							if ((bounds.right == bitmap.getWidth() && bounds.bottom == bitmap.getHeight())) {
								
								cnv.drawBitmap(bitmap, 0, 0, null);
								
							} else {
								// Scales to the full bounds width and centres vertically using
								// integer arithmetic. With bounds 800x600 and a 640x360 bitmap,
								// bottom is 360*800/640 = 450, and the offset is (600-450)/2 = 75,
								// so the target becomes 0,75,800,525.
								Rect rectanglePhoto = new Rect(bounds);
								rectanglePhoto.bottom = bitmap.getHeight() * bounds.right / bitmap.getWidth();
								rectanglePhoto.offset(0, (bounds.bottom - rectanglePhoto.bottom) / 2);
								if (cnv != null) {
									cnv.drawBitmap(bitmap, null, rectanglePhoto, paint);
								}
							}
						} catch (RuntimeException re) {
							re.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} 
				finally {
					// Posts the canvas even when nothing was drawn, so the lock is always
					// released.
					if (cnv != null) {
						surfaceHolder.unlockCanvasAndPost(cnv);
					}
				}
			}
			
			Log.i("EMULATEDCAM", "Emulated Camera Thread stopped");
			return null;
		}

	}
}
