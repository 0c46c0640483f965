package com.belsarel.stub.server;

import static com.belsarel.stub.server.StubServer.Auth.OPEN;
import static com.belsarel.stub.server.StubServer.Auth.SIGNED;
import static com.belsarel.stub.server.StubServer.Auth.SIGNED_OR_TICKET;
import static com.belsarel.stub.server.StubServer.Auth.TICKET;
import static com.belsarel.stub.server.StubServer.done;
import static com.belsarel.stub.server.StubServer.obj;
import static com.belsarel.stub.server.StubServer.route;

import com.belsarel.stub.server.StubServer.Fail;
import com.belsarel.stub.server.StubServer.Req;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Accounts, login sessions (mkey + secretKey), SMS codes, passwords and profile data. */
final class Users {

	/** The key the app encrypts the reset password with (ForgetPasswordSecondActivity). */
	static final String RESET_KEY = "KEY_HERE";

	static final class User {
		long id;
		String loginname, loginpwd, umobile, tjperson, nickname, usex = "", uemail = "", uqq = "", weixin = "",
				picurl = "", payPwd;
		/** The compare basket this user adopted (see Shops). */
		String mark;
	}

	static final class Session {
		final User user; final String secretKey;
		Session(User user, String secretKey) { this.user = user; this.secretKey = secretKey; }
	}

	static final List<User> USERS = new ArrayList<>();
	static final Map<String, Session> SESSIONS = new HashMap<>();
	private static final SecureRandom RANDOM = new SecureRandom();

	static void load() {
		USERS.clear();
		SESSIONS.clear();
		for (Map<String, String> row : StubServer.tsv("users.tsv")) {
			add(row.get("loginname"), row.get("loginpwd"), row.get("umobile"), null).nickname = row.get("nickname");
		}
		route("/user/checkUserName", OPEN, r -> {
			if (byName(r.need("username", "请输入用户名")) != null) throw new Fail("用户名已被使用");
			return done("用户名可以使用");
		});
		route("/user/checkUmobile", OPEN, r -> {
			if (byMobile(r.need("umobile", "请输入手机号")) != null) throw new Fail("手机号已被注册");
			return done("手机号可以使用");
		});
		route("/user/doRegister", OPEN, Users::register);
		route("/user/doLogin", OPEN, Users::login);
		route("/user/sendValidateCode/umobile", OPEN, Users::sendCode);
		route("/user/updateLoginPwd", SIGNED, r -> {
			r.user.loginpwd = password(r.get("loginPwd"));
			SESSIONS.values().removeIf(s -> s.user == r.user);
			return done("密码修改成功，请重新登录");
		});
		route("/user/toFindPwdByMobile", OPEN, r -> {
			User u = byMobile(r.need("umobile", "请输入手机号"));
			if (u == null) throw new Fail("该手机号未注册");
			u.loginpwd = password(decrypt(r.need("newLoginpwd", "请输入新密码")));
			SESSIONS.values().removeIf(s -> s.user == u);
			return done("密码重置成功");
		});
		route("/user/saveOrUpdatePaypwd", SIGNED, r -> {
			String pwd = r.need("payPwd", "请输入支付密码");
			if (!pwd.matches("\\d{6}")) throw new Fail("支付密码为6位数字");
			r.user.payPwd = pwd;
			return done("支付密码设置成功");
		});
		route("/user/accountAndSafeMsg", SIGNED, r -> obj("nickname", r.user.nickname, "uqq", r.user.uqq,
				"umobile", r.user.umobile, "weixin", r.user.weixin, "uemail", r.user.uemail));
		route("/user/selectMyData", SIGNED_OR_TICKET, r -> profile(r.user));
		route("/user/updateNickName", SIGNED, r -> {
			r.user.nickname = r.need("nickname", "请输入昵称");
			return done("昵称修改成功");
		});
		route("/user/updateUsex", SIGNED, r -> {
			r.user.usex = r.need("usex", "请选择性别");
			return done("性别修改成功");
		});
		route("/user/editUmobile", SIGNED, Users::editMobile);
		route("/user/saveEmail", TICKET, r -> {
			String email = r.need("uemail", "请输入邮箱");
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("邮箱格式不正确");
			String name = r.get("loginname");
			if (name != null && !name.equals(r.user.loginname) && !name.equals(r.user.umobile)) {
				throw new Fail("用户名与登录账户不符");
			}
			r.user.uemail = email;
			return done("邮箱绑定成功");
		});
	}

	static User add(String loginname, String loginpwd, String umobile, String tjperson) {
		User u = new User();
		u.id = USERS.size() + 1;
		u.loginname = loginname;
		u.loginpwd = loginpwd;
		u.umobile = umobile;
		u.tjperson = tjperson;
		u.nickname = loginname;
		USERS.add(u);
		return u;
	}

	static User byName(String name) {
		for (User u : USERS) if (u.loginname.equals(name)) return u;
		return null;
	}

	static User byMobile(String mobile) {
		for (User u : USERS) if (u.umobile.equals(mobile)) return u;
		return null;
	}

	private static Object register(Req r) {
		String name = r.need("loginname", "请输入用户名");
		String mobile = mobile(r.need("umobile", "请输入手机号"));
		String pwd = password(r.get("loginpwd"));
		if (byName(name) != null || byMobile(name) != null) throw new Fail("用户名已被使用");
		if (byMobile(mobile) != null || byName(mobile) != null) throw new Fail("手机号已被注册");
		String referee = r.get("tjperson");
		if (referee != null && byName(referee) == null && byMobile(referee) == null) throw new Fail("推荐人不存在");
		add(name, pwd, mobile, referee);
		return done("注册成功");
	}

	private static Object login(Req r) {
		String who = r.need("umobile", "请输入用户名或手机号");
		String pwd = r.need("loginpwd", "请输入密码");
		User u = byMobile(who) != null ? byMobile(who) : byName(who);
		if (u == null) throw new Fail("用户不存在");
		if (!u.loginpwd.equals(pwd)) throw new Fail("密码错误");
		String mkey = token(), secretKey = token();
		SESSIONS.put(mkey, new Session(u, secretKey));
		return new StubServer.Done("登录成功", obj("id", u.id, "mkey", mkey, "secretKey", secretKey,
				"umobile", u.umobile, "nickname", u.nickname, "picurl", u.picurl));
	}

	static Map<String, Object> profile(User u) {
		return obj("id", u.id, "loginname", u.loginname, "umobile", u.umobile, "nickname", u.nickname,
				"picurl", u.picurl, "usex", u.usex, "uemail", u.uemail);
	}

	/** The code goes back as the result (the screens compare it) and is "sent" to the log. */
	private static Object sendCode(Req r) {
		String mobile = mobile(r.need("umobile", "请输入手机号"));
		int purpose = r.num("number", 0);
		if (purpose < 2 || purpose > 7) throw new Fail("验证码类型错误");
		if (purpose >= 5 && byMobile(mobile) == null) throw new Fail("该手机号未注册");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		System.out.println("[stub sms] " + mobile + " purpose " + purpose + ": " + code);
		return new StubServer.Done("验证码已发送", code);
	}

	/** mark 2 binds the new number; any other mark checks the number is the account's current one. */
	private static Object editMobile(Req r) {
		String mobile = mobile(r.need("umobile", "请输入手机号"));
		if (!"2".equals(r.get("mark"))) {
			if (!mobile.equals(r.user.umobile)) throw new Fail("手机号与当前绑定的不一致");
			return done("验证通过");
		}
		User other = byMobile(mobile);
		if (other != null && other != r.user) throw new Fail("手机号已被注册");
		r.user.umobile = mobile;
		return done("手机号修改成功");
	}

	private static String mobile(String m) {
		if (!m.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
		return m;
	}

	private static String password(String p) {
		if (p == null || p.length() < 6 || p.length() > 20) throw new Fail("密码长度为6-20位");
		return p;
	}

	static String decrypt(String base64) {
		try {
			Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
			des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(RESET_KEY.getBytes("UTF-8"), "DES"));
			return new String(des.doFinal(Base64.getMimeDecoder().decode(base64)), "UTF-8");
		} catch (Exception e) {
			throw new Fail("新密码解密失败");
		}
	}

	private static String token() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++) sb.append(String.format("%02x", RANDOM.nextInt(256)));
		return sb.toString();
	}
}
