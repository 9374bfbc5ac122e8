/*
 * Stand-in for the alarm panel (a device): SmartLivingNet's protocol on loopback. TCP frames in
 * AES/CBC/PKCS5 with the key of the data file and IV = 0..15 XOR key; reads answer from a memory
 * image of blocks (each of Map's command addresses is a block of its own), writes store into it, area commands change the area states. HTTP on the web port serves
 * version.html and the sw_str_* label files. Data and byte layouts: stubs/standin/panel.properties.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Emulates the panel over TCP on loopback, with one daemon thread per connection. A frame is
 * AES/CBC with the fixed key and IV, and it is accepted only if its byte 7 equals the byte sum of
 * bytes 0 to 6. Opcode 1 is a write: its data blocks are collected until 100 ms pass with no
 * input, then stored in the TreeMap of blocks. A write to INSERIMENTI or RESET instead changes the
 * area bytes at AREE, but only if it starts with the six-byte code. Other frames read conta bytes
 * and get a trailing sum byte, except LOGGER, which answers with a 367-byte log record taken from
 * the log.n properties.
 */
public class PanelStandIn implements AutoCloseable {

	static final int AREE = 0x2000, INSERIMENTI = 0x2006, RESET = 0x2008, LOGGER = 0x1FFF;

	private final Properties dati = new Properties();
	// blocchi della memoria per indirizzo d'inizio
	private final TreeMap<Integer, byte[]> memoria = new TreeMap<Integer, byte[]>();
	private final byte[] chiave = new byte[16], iv = new byte[16], codice = new byte[6];
	private final ServerSocket server;
	private final HttpServer web;

	public PanelStandIn(String file) throws IOException {
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			dati.load(in);
		}
		byte[] k = dati.getProperty("key").getBytes(StandardCharsets.UTF_8);
		System.arraycopy(k, 0, chiave, 0, Math.min(16, k.length));
		for (int x = 0; x < 16; x++) iv[x] = (byte) (x ^ chiave[x]);
		byte[] c = dati.getProperty("code").getBytes(StandardCharsets.UTF_8);
		System.arraycopy(c, 0, codice, 0, Math.min(6, c.length));
		for (String nome : dati.stringPropertyNames()) {
			if (nome.startsWith("mem.")) {
				String[] hex = dati.getProperty(nome).trim().split("\\s+");
				byte[] blocco = new byte[hex.length];
				for (int i = 0; i < hex.length; i++) blocco[i] = (byte) Integer.parseInt(hex[i], 16);
				memoria.put(Integer.parseInt(nome.substring(4), 16), blocco);
			}
		}
		InetAddress loopback = InetAddress.getLoopbackAddress();
		server = new ServerSocket(0, 10, loopback);
		web = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		web.createContext("/", scambio -> {
			String testo = dati.getProperty("web." + scambio.getRequestURI().getPath().substring(1));
			byte[] corpo = (testo == null ? "" : testo).getBytes(StandardCharsets.UTF_8);
			scambio.sendResponseHeaders(testo == null ? 404 : 200, corpo.length == 0 ? -1 : corpo.length);
			if (corpo.length > 0) scambio.getResponseBody().write(corpo);
			scambio.close();
		});
		web.start();
		Thread t = new Thread(this::accetta, "panel-stand-in");
		t.setDaemon(true);
		t.start();
	}

	public int port() {
		return server.getLocalPort();
	}

	public int webPort() {
		return web.getAddress().getPort();
	}

	// conta byte dal blocco che contiene l'indirizzo, 0 dove non c'è nulla
	private synchronized byte[] leggi(int indirizzo, int conta) {
		byte[] letti = new byte[conta];
		Map.Entry<Integer, byte[]> b = memoria.floorEntry(indirizzo);
		for (int i = 0; b != null && i < conta && indirizzo - b.getKey() + i < b.getValue().length; i++) {
			letti[i] = b.getValue()[indirizzo - b.getKey() + i];
		}
		return letti;
	}

	// dentro il blocco che contiene l'indirizzo se vi sta, altrimenti in un blocco nuovo
	private synchronized void scrivi(int indirizzo, byte[] d) {
		Map.Entry<Integer, byte[]> b = memoria.floorEntry(indirizzo);
		if (b != null && indirizzo - b.getKey() + d.length <= b.getValue().length) {
			System.arraycopy(d, 0, b.getValue(), indirizzo - b.getKey(), d.length);
		} else {
			memoria.put(indirizzo, d.clone());
		}
	}

	private void accetta() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				Thread t = new Thread(() -> servi(s), "panel-connection");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	// un frame per volta finché il client chiude o manda un frame che non si decifra
	private void servi(Socket s) {
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true) {
				byte[] cifrato = new byte[16];
				in.readFully(cifrato);
				if (cifra(Cipher.DECRYPT_MODE, "NoPadding", cifrato)[0] == 1) {
					cifrato = resto(socket, in, cifrato);
				}
				byte[] f = cifra(Cipher.DECRYPT_MODE, "PKCS5Padding", cifrato);
				byte somma = 0;
				for (int a = 0; a < 7; a++) somma += f[a];
				if (f.length < 8 || somma != f[7]) return;
				out.write(cifra(Cipher.ENCRYPT_MODE, "PKCS5Padding", risposta(f)));
				out.flush();
			}
		} catch (Exception e) {
			// frame non valido (chiave sbagliata) o connessione chiusa: si chiude
		}
	}

	// i dati di una scrittura seguono l'intestazione nello stesso invio
	private byte[] resto(Socket socket, DataInputStream in, byte[] primo) throws IOException {
		byte[] tutto = primo;
		socket.setSoTimeout(100);
		try {
			byte[] blocco = new byte[16];
			while (true) {
				in.readFully(blocco);
				tutto = Arrays.copyOf(tutto, tutto.length + 16);
				System.arraycopy(blocco, 0, tutto, tutto.length - 16, 16);
			}
		} catch (SocketTimeoutException fine) {
			socket.setSoTimeout(0);
			return tutto;
		}
	}

	private byte[] risposta(byte[] f) {
		int conta = ((f[5] & 0xFF) << 8) | (f[6] & 0xFF);
		int basso = ((f[3] & 0xFF) << 8) | (f[4] & 0xFF);
		if (f[0] == 1) {
			int indirizzo = basso | ((f[2] & 0xFF) == 0xFD ? (f[1] & 0xFF) << 16 : 0);
			return new byte[] {scrittura(indirizzo, Arrays.copyOfRange(f, 8, Math.min(f.length, 8 + conta)))};
		}
		int indirizzo = f[0] == 0x30 ? ((f[2] & 0xFF) << 16) | basso : ((f[1] & 0xFF) << 16) | basso;
		if (indirizzo == LOGGER) return elementoLogger(conta);
		byte[] r = Arrays.copyOf(leggi(indirizzo, conta), conta + 1);
		for (int i = 0; i < conta; i++) r[conta] += r[i];
		return r;
	}

	// 1 accettato, 0 rifiutato
	private synchronized byte scrittura(int indirizzo, byte[] d) {
		if (indirizzo == INSERIMENTI || indirizzo == RESET) {
			byte[] aree = memoria.get(AREE);
			if (d.length < 8 || !Arrays.equals(Arrays.copyOf(d, 6), codice)) return 0;
			for (int area = 0; 4 * area < aree.length; area++) {
				if (indirizzo == INSERIMENTI && 6 + area / 2 < d.length) {
					int stato = (d[6 + area / 2] >> (area % 2 == 0 ? 0 : 4)) & 0x0F;
					if (stato >= 1 && stato <= 4) aree[4 * area] = (byte) stato;
				} else if (indirizzo == RESET && area < 16 && (d[6 + area / 8] & (1 << (area % 8))) != 0) {
					aree[4 * area + 1] = 0;
				}
			}
			return 1;
		}
		scrivi(indirizzo, d);
		return 1;
	}

	private byte[] elementoLogger(int n) {
		byte[] e = new byte[367];
		String riga = dati.getProperty("log." + n);
		if (riga == null) return e;
		String[] campi = riga.split("\\|", -1);
		e[0] = 1;
		campo(e, 1, 16, campi[0]);
		campo(e, 17, 32, campi[1]);
		campo(e, 49, 32, campi[2]);
		campo(e, 81, 32, campi[3]);
		String[] aree = campi[4].isEmpty() ? new String[0] : campi[4].split(",");
		for (int k = 0; k < aree.length && k < 15; k++) campo(e, 113 + 16 * k, 16, aree[k]);
		return e;
	}

	private static void campo(byte[] e, int da, int lunghezza, String testo) {
		byte[] b = testo.getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(b, 0, e, da, Math.min(lunghezza, b.length));
	}

	private byte[] cifra(int modo, String riempimento, byte[] dati) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/" + riempimento);
		c.init(modo, new SecretKeySpec(chiave, "AES"), new IvParameterSpec(iv));
		return c.doFinal(dati);
	}

	@Override
	public void close() throws IOException {
		server.close();
		web.stop(0);
	}
}
