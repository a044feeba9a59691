package com.belmenex.easylove.stub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.api.request.*;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.Article;
import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.model.DatingApply;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.model.PictureItem;
import com.belmenex.easylove.model.PictureType;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.net.ApiService;
import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.net.TransferListener;
import com.belmenex.easylove.upgrade.UpgradeInfo;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.CurrentUserHolder;
import com.belmenex.easylove.util.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each action group of the stub server, sent through the app's own request classes and parsers. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
	StubServer server;
	Context context;
	ApiService api;

	@Before
	public void setUp() throws Exception {
		server = new StubServer(0, 0).start();
		AppConstants.serverBaseUrl = server.getBaseUrl();
		context = RuntimeEnvironment.getApplication();
		api = AppUtils.getDefaultConfig();
		IMClient.setCurrentUser(null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Sends through the app and idles the main looper until the callback came. */
	BaseResponse call(Consumer<ApiCallback> send) throws InterruptedException {
		AtomicReference<BaseResponse> result = new AtomicReference<>();
		send.accept((request, response) -> result.set(response));
		for (int i = 0; i < 2000 && result.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull("no reply", result.get());
		return result.get();
	}

	User newUser(String nickname, Gender gender, String city, double latitude, double longitude) throws Exception {
		User user = new User();
		user.setNickname(nickname);
		user.setGender(gender);
		user.setBirthday(AppUtils.parseDate("1995-06-01", AppUtils.dateTimeFormat));
		user.setProvince(city);
		user.setCity(city);
		user.setHeight(170);
		CreateNewUserRequest request = new CreateNewUserRequest();
		request.isRegister = true;
		request.setUser(user);
		request.latitude = latitude;
		request.longitude = longitude;
		DeviceInfo.imei = "device-" + nickname;
		UserResponse2 response = (UserResponse2) call(cb -> api.send(context, request, cb));
		assertTrue(response.isOk());
		return response.getUser();
	}

	UserResponse userInfo(User user, boolean brief) throws Exception {
		GetUserInfoRequest request = new GetUserInfoRequest();
		request.setUser(user);
		request.setBrief(brief);
		return (UserResponse) call(cb -> api.send(context, request, cb));
	}

	List<User> search(User me, boolean nearbyFirst, int maxDistance, String city, int pageSize, long cursor) throws Exception {
		GetMatesNearbyRequest request = new GetMatesNearbyRequest();
		request.user = me;
		request.nearbyFirst = nearbyFirst;
		request.maxDistance = maxDistance;
		request.city = city;
		request.pageSize = pageSize;
		request.setDirection(Direction.Forward);
		request.setForwardCursor(cursor);
		return ((UserListResponse) call(cb -> api.send(context, request, cb))).getUsers();
	}

	static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void users() throws Exception {
		AppConfig config = (AppConfig) call(cb -> api.send(context, new GetConfigRequest(), cb));
		assertEquals("127.0.0.1", config.getOpenfireIp());
		assertEquals(server.getChatPort(), config.getOpenfirePort());
		assertEquals(AppConstants.xmppDomain, config.getOpenfireDomain());
		assertFalse(config.getSlogan().isEmpty());
		assertEquals(3, config.getPriceVipList().size());

		User ann = newUser("ann", Gender.Female, "上海", 31.23, 121.47);
		User bob = newUser("bob", Gender.Male, "上海", 31.25, 121.50);
		User cid = newUser("cid", Gender.Male, "北京", 39.90, 116.40);
		assertTrue(ann.getLoginName().endsWith("@" + AppConstants.xmppDomain));
		assertFalse(ann.getLoginPlainPwd().isEmpty());
		assertFalse(ann.getOpenfirePlainPwd().isEmpty());
		assertTrue(ann.getAge() >= 30);

		DeviceInfo.imei = "device-bob";
		UserInfoResponse2 bound = (UserInfoResponse2) call(cb -> api.send(context, new GetBindedUserRequest(), cb));
		assertEquals(bob.getLoginName(), bound.getUser().getLoginName());
		DeviceInfo.imei = "device-nobody";
		assertNull(((UserInfoResponse2) call(cb -> api.send(context, new GetBindedUserRequest(), cb))).getUser());

		LoginRequest login = new LoginRequest();
		login.loginName = User.stripDomain(ann.getLoginName());
		login.password = ann.getLoginPlainPwd();
		LoginResponse logged = (LoginResponse) call(cb -> api.send(context, login, cb));
		assertEquals(ann.getOpenfirePlainPwd(), logged.getUser().getOpenfirePlainPwd());

		assertEquals("cid", userInfo(cid, false).getUser().getNickname());
		assertEquals("", userInfo(cid, true).getUser().getOpenfirePlainPwd());
		GetUsersInfoRequest several = new GetUsersInfoRequest();
		several.setLoginNames(Arrays.asList(bob.getLoginName(), cid.getLoginName(), "nobody"));
		assertEquals(2, ((UsersResponse) call(cb -> api.send(context, several, cb))).getUsers().size());

		// Nearby: the other gender, within 10 km; without a limit nearest first; by city; paged.
		List<User> near = search(ann, true, 10, null, 12, 0);
		assertEquals(1, near.size());
		assertEquals(bob.getLoginName(), near.get(0).getLoginName());
		assertEquals(4, near.get(0).getDistance());
		List<User> all = search(ann, true, 0, null, 12, 0);
		assertEquals(Arrays.asList(bob.getLoginName(), cid.getLoginName()), Arrays.asList(all.get(0).getLoginName(), all.get(1).getLoginName()));
		assertEquals(cid.getLoginName(), search(ann, false, 0, "北京", 12, 0).get(0).getLoginName());
		assertEquals(1, search(bob, false, 0, null, 12, 0).size());
		List<User> page2 = search(ann, true, 0, null, 1, all.get(0).getRecSeq());
		assertEquals(1, page2.size());
		assertEquals(cid.getLoginName(), page2.get(0).getLoginName());
		assertEquals(all.get(1).getRecSeq(), page2.get(0).getRecSeq());

		ann.setNickname("安妮");
		ann.setSalary("5000-8000");
		UpdateUserBasicInfoRequest base = new UpdateUserBasicInfoRequest();
		base.setUser(ann);
		assertTrue(call(cb -> api.send(context, base, cb)).isOk());
		ann.setDatingTarget("结婚");
		UpdateUserLovePreferenceRequest love = new UpdateUserLovePreferenceRequest();
		love.setUser(ann);
		assertTrue(call(cb -> api.send(context, love, cb)).isOk());
		User updated = userInfo(ann, false).getUser();
		assertEquals("安妮", updated.getNickname());
		assertEquals("结婚", updated.getDatingTarget());

		ResetPasswordRequest change = new ResetPasswordRequest();
		change.loginName = login.loginName;
		change.plainPassword = ann.getLoginPlainPwd();
		change.newPlainPassword = "new-secret";
		assertTrue(call(cb -> api.send(context, change, cb)).isOk());
		assertFalse(call(cb -> api.send(context, login, cb)).isOk());
		login.password = "new-secret";
		assertTrue(call(cb -> api.send(context, login, cb)).isOk());
	}

	@Test
	public void pictures() throws Exception {
		User ann = newUser("ann", Gender.Female, "上海", 0, 0);
		Picture header = upload(ann, PictureType.Header);
		assertTrue(header.getServerUrl().startsWith(server.getBaseUrl()));
		byte[] served = fetch(header.getServerUrl());
		assertTrue(served.length > 0);
		assertArrayEquals(server.getStore().fileBytes(header.getFileId()), served);
		Picture album = upload(ann, PictureType.Life);

		User seen = userInfo(ann, false).getUser();
		assertEquals(header.getServerUrl(), seen.getMainPicture().getServerUrl());
		assertEquals(1, seen.getAlbums().size());

		DeleteFileRequest delete = new DeleteFileRequest();
		delete.fileId = album.getFileId();
		assertTrue(call(cb -> api.send(context, delete, cb)).isOk());
		assertFalse(call(cb -> api.send(context, delete, cb)).isOk());
		assertEquals(0, userInfo(ann, false).getUser().getAlbums().size());
	}

	Picture upload(User user, PictureType type) throws Exception {
		PictureItem item = new PictureItem();
		item.type = type;
		item.path = "/sdcard/DCIM/photo.jpg";
		item.title = "jpg";
		item.bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		UploadPictureRequest request = new UploadPictureRequest();
		request.setUser(user);
		request.upload(item, server.getBaseUrl());
		FileResponse response = (FileResponse) call(cb -> api.send(context, request, cb));
		assertEquals(type, response.getFile().getType());
		return response.getFile();
	}

	@Test
	public void datings() throws Exception {
		User ann = newUser("ann", Gender.Female, "上海", 0, 0);
		User bob = newUser("bob", Gender.Male, "上海", 0, 0);
		PublishDateRequest publish = new PublishDateRequest();
		publish.datingTime = new Date();
		publish.subject = "周末爬山";
		publish.gender = "男";
		publish.province = "上海";
		publish.city = "上海";
		publish.address = "佘山";
		publish.payment = "AA";
		publish.content = "一起去爬山";
		publish.loginName = User.stripDomain(ann.getLoginName());
		assertTrue(call(cb -> api.send(context, publish, cb)).isOk());
		Dating dating = dates(ann, null).get(0);
		assertEquals("佘山", dating.address);

		UpdateDateRequest update = new UpdateDateRequest();
		update.datingId = dating.datingId;
		update.datingTime = new Date();
		update.subject = "周日爬山";
		update.gender = "男";
		update.loginName = User.stripDomain(bob.getLoginName());
		assertFalse(call(cb -> api.send(context, update, cb)).isOk());
		update.loginName = publish.loginName;
		assertTrue(call(cb -> api.send(context, update, cb)).isOk());

		SearchDatesRequest search = new SearchDatesRequest();
		search.keyword = "爬山";
		search.gender = Gender.Male;
		assertEquals("周日爬山", ((Dating) ((DatingListResponse) call(cb -> api.send(context, search, cb))).getDatings().get(0)).subject);
		search.keyword = "游泳";
		assertEquals(0, ((DatingListResponse) call(cb -> api.send(context, search, cb))).getDatings().size());

		IMClient.setCurrentUser(bob);
		AttendDateRequest attend = new AttendDateRequest();
		attend.dating = dating;
		assertTrue(call(cb -> api.send(context, attend, cb)).isOk());
		assertFalse(call(cb -> api.send(context, attend, cb)).isOk());
		ThumbupDateRequest up = new ThumbupDateRequest();
		up.dating = dating;
		assertTrue(call(cb -> api.send(context, up, cb)).isOk());
		assertFalse(call(cb -> api.send(context, up, cb)).isOk());
		GetDateDetailRequest detail = new GetDateDetailRequest();
		detail.dating = dating;
		Dating detailed = ((DatingHolder) call(cb -> api.send(context, detail, cb))).getDating();
		assertEquals(1, detailed.upNum);
		assertEquals(1, detailed.applyNum);
		assertEquals(bob.getLoginName(), ((DatingApply) detailed.applys.get(0)).applicant.getLoginName());
		assertEquals(ann.getLoginName(), detailed.user.getLoginName());
		assertEquals(1, dates(bob, false).size());
		assertEquals(0, dates(bob, null).size());

		IMClient.setCurrentUser(ann);
		LockDateRequest lock = new LockDateRequest();
		lock.dating = dating;
		assertTrue(call(cb -> api.send(context, lock, cb)).isOk());
		assertEquals(0, dates(bob, false).size());
		DeleteDateRequest delete = new DeleteDateRequest();
		delete.dating = dating;
		assertTrue(call(cb -> api.send(context, delete, cb)).isOk());
		assertEquals(0, dates(ann, null).size());
	}

	/** mine == null: the user's own dates (GetMyDatesRequest); else all open ones (GetAllDatesRequest). */
	List<Dating> dates(User user, Boolean mine) throws Exception {
		UserRequest request = mine == null ? new GetMyDatesRequest() : new GetAllDatesRequest();
		request.setUser(user);
		request.setDirection(Direction.Forward);
		return ((DatingListResponse) call(cb -> {
			if (request instanceof GetMyDatesRequest) api.send(context, (GetMyDatesRequest) request, cb);
			else api.send(context, (GetAllDatesRequest) request, cb);
		})).getDatings();
	}

	@Test
	public void articlesAndRecords() throws Exception {
		User ann = newUser("ann", Gender.Female, "上海", 0, 0);
		User bob = newUser("bob", Gender.Male, "上海", 0, 0);
		GetArticleRequest articles = new GetArticleRequest();
		articles.setUser(ann);
		articles.setDirection(Direction.Forward);
		List list = ((ArticleListResponse) call(cb -> api.send(context, articles, cb))).getArticles();
		assertEquals(3, list.size());
		byte[] png = fetch(((Article) list.get(0)).getPicture().getServerUrl());
		assertEquals("PNG", new String(png, 1, 3, StandardCharsets.ISO_8859_1));

		FeedbackRequest feedback = new FeedbackRequest();
		feedback.user = ann;
		feedback.subject = "建议";
		feedback.content = "很好用";
		assertTrue(call(cb -> api.send(context, feedback, cb)).isOk());
		assertEquals("很好用", server.getStore().records("feedback_addnew").get(0).getString("content"));

		ReportComplainRequest complain = new ReportComplainRequest();
		complain.loginNameFrom = ann;
		complain.loginNameTo = bob;
		complain.subject = "骚扰";
		complain.content = "...";
		assertTrue(call(cb -> api.send(context, complain, cb)).isOk());
		IMClient.setCurrentUser(ann);
		CurrentUserHolder.setCurrentUser(bob);
		assertTrue(call(cb -> api.send(context, new SayHiTraceRequest(), cb)).isOk());
		assertEquals(User.stripDomain(bob.getLoginName()), server.getStore().records("answer_addnew").get(0).getString("login_name_to"));
		assertEquals(1, server.getStore().records("complain_addnew").size());

		// Coins: won in a draw, then given as a gift (once; the second time the coins are short).
		UpdateSaveRequest luck = new UpdateSaveRequest();
		luck.loginName = User.stripDomain(ann.getLoginName());
		luck.winQty = 300;
		assertEquals(300, ((LuckResponse2) call(cb -> api.send(context, luck, cb))).getCoinQty());
		SendGiftRequest gift = new SendGiftRequest();
		gift.loginNameFrom = luck.loginName;
		gift.loginNameTo = User.stripDomain(bob.getLoginName());
		gift.giftType = "11";
		gift.coinQty = 222;
		assertTrue(call(cb -> api.send(context, gift, cb)).isOk());
		assertFalse(call(cb -> api.send(context, gift, cb)).isOk());
		assertEquals(222, userInfo(bob, false).getUser().getCoinQty());

		ReportGpsLocationRequest location = new ReportGpsLocationRequest();
		location.userId = ann.getUserId();
		location.province = "广东";
		location.city = "深圳";
		location.latitude = 22.54;
		location.longitude = 114.06;
		assertTrue(call(cb -> api.send(context, location, cb)).isOk());
		assertEquals("深圳", userInfo(ann, false).getUser().getCity());
		assertEquals(1, server.getStore().records("location_save").size());

		ReportActionRequest action = new ReportActionRequest();
		action.runProcess = "start";
		assertTrue(call(cb -> api.send(context, action, cb)).isOk());
		assertEquals("start", server.getStore().records("report_app_run").get(0).getString("run_process"));

		// Upgrade check: nothing newer than version 1; then version 2, downloaded resuming at 1000.
		ReportPhoneInfoRequest report = new ReportPhoneInfoRequest();
		report.appVersionCode = 1;
		assertNull(((UpgradeResponse) call(cb -> api.send(context, report, cb))).getUpgradeInfo());
		server.publishApk(2, true, "新版本");
		report.automatic = false;
		UpgradeInfo info = ((UpgradeResponse) call(cb -> api.send(context, report, cb))).getUpgradeInfo();
		assertEquals(2, info.getVersionCode());
		assertTrue(info.isMandatory());
		assertEquals(2, server.getStore().records("report_info_auto").size() + server.getStore().records("report_info_manual").size());
		byte[] apk = fetch(info.getUpgradeUrl());
		File dir = new File(Environment.getExternalStorageDirectory(), "zzr");
		dir.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(dir, "temp_" + info.getApkName()))) {
			out.write(apk, 0, 1000);
		}
		BlockingQueue<Object> done = new LinkedBlockingQueue<>();
		api.transferFile(info.getUpgradeUrl(), info.getApkName(), 1000, new TransferListener() {
			public void onProgress(long total, long progress, File file) {
				if (progress == -1) done.add(file);
			}

			public void onError(Throwable e) {
				done.add(e);
			}
		});
		Object result = done.poll(20, TimeUnit.SECONDS);
		assertTrue(String.valueOf(result), result instanceof File);
		assertArrayEquals(apk, Files.readAllBytes(((File) result).toPath()));
	}

	@Test
	public void paymentAnswersUnpaid() throws Exception {
		User ann = newUser("ann", Gender.Female, "上海", 0, 0);
		GetWXPrepayIDRequest prepay = new GetWXPrepayIDRequest();
		prepay.amount = 3000;
		prepay.loginName = User.stripDomain(ann.getLoginName());
		prepay.outTradeNo = "T1";
		PaymentResponse response = (PaymentResponse) call(cb -> api.send(context, prepay, cb));
		assertTrue(response.isOk());
		assertEquals("", response.getPayment().getPrepayId());
		assertEquals("NOTPAY", server.getStore().records("wx_prepayid_get").get(0).getString("trade_state"));
		User after = userInfo(ann, false).getUser();
		assertFalse(after.isChat());
		assertEquals(0, after.getCoinQty());
	}

	@Test
	public void errors() throws Exception {
		User ann = newUser("ann", Gender.Female, "上海", 0, 0);
		GetConfigRequest unknown = new GetConfigRequest() {
			@Override
			public ApiMethod getAction() {
				return ApiMethod.Unknown;
			}
		};
		assertFalse(call(cb -> api.send(context, unknown, cb)).isOk());
		LoginRequest login = new LoginRequest();
		login.password = "x";
		assertFalse(call(cb -> api.send(context, login, cb)).isOk());
		login.loginName = User.stripDomain(ann.getLoginName());
		assertFalse(call(cb -> api.send(context, login, cb)).isOk());
		User nobody = new User();
		nobody.setLoginName("nobody");
		assertFalse(userInfo(nobody, false).isOk());

		// The codes and messages behind them.
		assertEquals(StubStore.UNKNOWN_ACTION, post("{operation:{module:'x',action:'y'}}").getInt("code"));
		assertEquals(StubStore.BAD_REQUEST, post("{operation:{module:'user',action:'user_login'},param:{user:{}}}").getInt("code"));
		JSONObject wrong = post("{operation:{module:'user',action:'user_login'},param:{user:{login_name:'" + login.loginName
				+ "',login_encrypted_pwd:'x'}}}");
		assertEquals(StubStore.WRONG_PASSWORD, wrong.getInt("code"));
		assertEquals("密码错误", wrong.getString("message"));
		// luck_new has no request class in the app: its reply as LuckParser reads it.
		JSONObject luck = post("{operation:{module:'luck',action:'luck_new'},param:{user:{login_name:'" + login.loginName + "'}}}");
		assertTrue(luck.getJSONObject("luck").getInt("correct_seq") >= 1);
	}

	/** A raw request: the reply's data, or its response block when it failed. */
	JSONObject post(String json) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl()).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = connection.getInputStream()) {
			JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			return reply.getJSONObject("response").getInt("code") == 0 ? reply.getJSONObject("data") : reply.getJSONObject("response");
		}
	}

	@Test
	public void chatMessageReachesAnotherUser() throws Exception {
		User ann = newUser("ann", Gender.Female, "上海", 0, 0);
		User bob = newUser("bob", Gender.Male, "上海", 0, 0);
		XMPPTCPConnection toBob = connect(bob);
		BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
		toBob.addPacketListener(packet -> inbox.add((Message) packet), new MessageTypeFilter(Message.Type.chat));
		XMPPTCPConnection fromAnn = connect(ann);
		Message message = new Message(bob.getLoginName(), Message.Type.chat);
		message.setBody("你好");
		fromAnn.sendPacket(message);
		Message got = inbox.poll(10, TimeUnit.SECONDS);
		assertNotNull(got);
		assertEquals("你好", got.getBody());
		assertTrue(got.getFrom().startsWith(ann.getLoginName()));
		fromAnn.disconnect();
		toBob.disconnect();
	}

	/** Connects and logs in as chat/IMClient.connect does. */
	XMPPTCPConnection connect(User user) throws Exception {
		SASLAuthentication.supportSASLMechanism("PLAIN", 0);
		ConnectionConfiguration configuration = new ConnectionConfiguration("127.0.0.1", server.getChatPort(), AppConstants.xmppDomain);
		configuration.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
		XMPPTCPConnection connection = new XMPPTCPConnection(configuration);
		connection.connect();
		connection.login(user.getLoginName(), user.getOpenfirePlainPwd());
		return connection;
	}
}
