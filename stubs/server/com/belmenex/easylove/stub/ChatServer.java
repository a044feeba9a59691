/*
 * Stands in for the app's chat server (the XMPP server chat/IMClient logs in to): Apache Vysper,
 * listening on 127.0.0.1 only, with an account for each user the stub server creates. It offers
 * STARTTLS with a self-signed certificate that keytool makes once; a client trusts it through
 * javax.net.ssl.trustStore (see trustCertificate).
 */
package com.belmenex.easylove.stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.net.InetSocketAddress;

import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.protocol.ProtocolWorker;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.protocol.StanzaProcessor;
import org.apache.vysper.xmpp.server.DefaultServerRuntimeContext;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.server.XMPPServer;

public class ChatServer {
	static final String KEYSTORE_PASSWORD = "easylove-stub";

	final String domain;
	private int port;
	private final XMPPServer server;
	private final AccountManagement accounts;

	/** port 0 takes any free port; getPort tells which after start. */
	public ChatServer(String domain, int port) {
		this.domain = domain;
		this.port = port;
		MemoryStorageProviderRegistry registry = new MemoryStorageProviderRegistry();
		accounts = (AccountManagement) registry.retrieve(AccountManagement.class);
		server = new XMPPServer(domain);
		server.setStorageProviderRegistry(registry);
		server.addEndpoint(new LocalEndpoint());
	}

	public void start() throws Exception {
		server.setTLSCertificateInfo(keyStore(), KEYSTORE_PASSWORD);
		server.start();
		// TLS 1.2 only: with TLS 1.3 the client's first data can come before Vysper has marked the
		// session encrypted (it then never answers), and MINA's TLS code loops on Conscrypt's TLS 1.3
		// engine (Robolectric makes Conscrypt the first provider).
		System.setProperty("jdk.tls.server.protocols", "TLSv1.2");
		((DefaultServerRuntimeContext) server.getServerRuntimeContext()).setTlsContextFactory(() -> {
			KeyStore keys = KeyStore.getInstance("JKS");
			try (InputStream in = new FileInputStream(keyStore())) {
				keys.load(in, KEYSTORE_PASSWORD.toCharArray());
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, KEYSTORE_PASSWORD.toCharArray());
			SSLContext context = SSLContext.getInstance("TLSv1.2");
			context.init(keyManagers.getKeyManagers(), null, null);
			return context;
		});
	}

	public void stop() {
		server.stop();
	}

	public int getPort() {
		return port;
	}

	/** Creates name@domain with the given password, or sets the password if it exists. */
	public void addAccount(String name, String password) throws Exception {
		EntityImpl jid = new EntityImpl(name, domain, null);
		if (accounts.verifyAccountExists(jid)) {
			accounts.changePassword(jid, password);
		} else {
			accounts.addUser(jid, password);
		}
	}

	/** Makes this JVM trust the chat server's certificate (for a client such as the app's IMClient). */
	public static void trustCertificate() throws IOException, InterruptedException {
		System.setProperty("javax.net.ssl.trustStore", keyStore().getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
	}

	/** The keystore holding the server's key and self-signed certificate, made by keytool on first use. */
	public static synchronized File keyStore() throws IOException, InterruptedException {
		File file = new File(System.getProperty("java.io.tmpdir"), "easylove-stub-chat.jks");
		if (!file.exists()) {
			File temp = File.createTempFile("easylove-stub-chat", ".jks");
			temp.delete();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "chat", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=127.0.0.1", "-storetype", "JKS", "-keystore", temp.getPath(),
					"-storepass", KEYSTORE_PASSWORD, "-keypass", KEYSTORE_PASSWORD)
					.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			if (keytool.waitFor() != 0 || !temp.renameTo(file) && !file.exists()) {
				throw new IOException("keytool could not make " + file);
			}
		}
		return file;
	}

	/** The same filters as Vysper's TCPEndpoint, bound to 127.0.0.1 only. */
	class LocalEndpoint implements Endpoint {
		private final ExecutorService queue = Executors.newSingleThreadExecutor();
		private ServerRuntimeContext context;
		private NioSocketAcceptor acceptor;

		/**
		 * Handles the stanzas one at a time, in the order they came. Vysper's own queue spreads
		 * them over a thread pool, where a reply can overtake the stream header before it (the
		 * client then fails on an XML prolog inside the stream).
		 */
		@Override
		public void setServerRuntimeContext(ServerRuntimeContext server) {
			StanzaProcessor worker = new ProtocolWorker();
			StanzaProcessor inOrder = new StanzaProcessor() {
				@Override
				public void processStanza(ServerRuntimeContext context, SessionContext session, Stanza stanza,
						SessionStateHolder state) {
					queue.execute(() -> worker.processStanza(context, session, stanza, state));
				}

				@Override
				public void processTLSEstablished(SessionContext session, SessionStateHolder state) {
					worker.processTLSEstablished(session, state);
				}
			};
			context = (ServerRuntimeContext) Proxy.newProxyInstance(ServerRuntimeContext.class.getClassLoader(),
					new Class<?>[] { ServerRuntimeContext.class }, (proxy, method, args) -> {
						if (method.getName().equals("getStanzaProcessor")) {
							return inOrder;
						}
						try {
							return method.invoke(server, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					});
		}

		@Override
		public void start() throws IOException {
			acceptor = new NioSocketAcceptor();
			acceptor.getFilterChain().addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
			XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter();
			handler.setServerRuntimeContext(context);
			acceptor.setHandler(handler);
			acceptor.setReuseAddress(true);
			acceptor.bind(new InetSocketAddress("127.0.0.1", port));
			port = acceptor.getLocalAddress().getPort();
		}

		@Override
		public void stop() {
			acceptor.unbind();
			acceptor.dispose();
			queue.shutdown();
		}
	}
}
