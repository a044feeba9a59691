/*
 * Stands in for the app's chat server (the XMPP server chat/IMClient logs in to): Apache Vysper,
 * on 127.0.0.1 only, with an account for each user the stub server creates. It offers no
 * STARTTLS: Vysper's TLS, on its old MINA, stalls now and then with today's TLS engines (the JDK's,
 * and Conscrypt, which Robolectric installs). Smack's SecurityMode.enabled (the app's setting) uses
 * TLS only when offered, so each session starts as if TLS were done and SASL PLAIN follows.
 */
package com.belmenex.easylove.stub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.mina.core.session.IoSession;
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
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.Stanza;

public class ChatServer {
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
		// Vysper builds its TLS context at start, though it is never used: an empty keystore does.
		KeyStore none = KeyStore.getInstance("JKS");
		none.load(null, null);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		none.store(bytes, domain.toCharArray());
		server.setTLSCertificateInfo(new ByteArrayInputStream(bytes.toByteArray()), domain);
		server.start();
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

	/** Vysper's TCPEndpoint bound to 127.0.0.1 only, with the two changes above and below. */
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
			// Every call except getStanzaProcessor goes to Vysper's own runtime context, so only
			// stanza handling changes. The reflective call's wrapper is unwrapped, so callers get
			// the same exception a direct call would throw.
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
			XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter() {
				@Override
				public void sessionCreated(IoSession session) throws Exception {
					super.sessionCreated(session);
					// No STARTTLS: the stream starts where it would after TLS, offering SASL.
					((SessionStateHolder) session.getAttribute(ATTRIBUTE_VYSPER_SESSIONSTATEHOLDER)).setState(SessionState.ENCRYPTED);
				}
			};
			handler.setServerRuntimeContext(context);
			acceptor.setHandler(handler);
			acceptor.setReuseAddress(true);
			acceptor.bind(new InetSocketAddress("127.0.0.1", port));
			// Reads back the bound port, so a port of 0 becomes the one the system chose. Vysper's
			// TCPEndpoint keeps the port it was set to.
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
