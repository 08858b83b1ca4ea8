/*
 * Serializable contact built from either a chat user or an address-book record. The constructors
 * and setName keep a pinyin form of the name's first character in step with the name. The class
 * converts back to a ChatUser and matches ChatUsers by uid.
 */
package com.brarano.app.logic.model;

import com.lidroid.xutils.db.annotation.Transient;
import com.brarano.app.logic.request.ChatMessageData.ChatUser;
import com.brarano.app.logic.request.ContactsApi.ContactRecord;
import com.brarano.app.util.PinyinUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.base.Equalable;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.Serializable;
import java.util.HashMap;

public class Contact implements Equalable, Serializable {
	private static final long serialVersionUID = -6300457426070571796L;

	private String alias;
	private String avatarUrl;
	private String birthday;
	private String countryCode;
	private String gender;
	private String name;
	/**
	 * Pinyin of the upper-cased first character of name. It stays null when the name is empty or
	 * conversion fails, and it keeps its old value when setName gets an empty name.
	 */
	public String pinyin;
	private String phoneNumber;
	private String uid;
	private String username;
	private String email;

	@Transient
	private String type;

	private boolean isChoosed = false;

	private boolean isFollow = false;

	public Contact() {
	}

	/**
	 * A null chatUser leaves every field at its default, giving an empty contact; email is not
	 * copied from a chat user.
	 */
	public Contact(ChatUser chatUser) {
		if (chatUser == null) {
			return;
		}

		alias = chatUser.getAlias();
		avatarUrl = chatUser.getAvatarUrl();
		birthday = chatUser.getBirthday();
		countryCode = chatUser.getCountryCode();
		gender = chatUser.getGender();
		name = chatUser.getName();
		try {
			if (!StringUtils.isEmpty(name)) {
				// Example: name "zhang" becomes "Z" before conversion; a
				// BadHanyuPinyinOutputFormatCombination is swallowed and pinyin is left unset.
				pinyin = PinyinUtils.toPinyin(name.substring(0, 1).toUpperCase());
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		}

		phoneNumber = chatUser.getPhoneNumber();
		uid = chatUser.getUid();
		username = chatUser.getUsername();
	}

	/**
	 * Only name, phone number, email, and the record's linked uid as uid are copied; a null record
	 * gives an empty contact.
	 */
	public Contact(ContactRecord cr) {
		if (cr == null) {
			return;
		}

		name = cr.getName();
		phoneNumber = cr.getPhoneNumber();
		uid = cr.getLinkedUid();
		email = cr.getEmail();

		try {
			if (!StringUtils.isEmpty(name)) {
				pinyin = PinyinUtils.toPinyin(name.substring(0, 1).toUpperCase());
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		}
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getName() {
		return name;
	}

	/**
	 * Recomputes pinyin whenever the name changes, so the name must be set through this method,
	 * not the field, to keep the two in step.
	 */
	public void setName(String name) {
		this.name = name;

		try {
			if (!StringUtils.isEmpty(name)) {
				pinyin = PinyinUtils.toPinyin(name.substring(0, 1).toUpperCase());
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		}
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public boolean isChoosed() {
		return isChoosed;
	}

	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isFollow() {
		return isFollow;
	}

	public void setFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Copies the identity fields into a new ChatUser and always puts extra param isFollowing =
	 * "1", whatever isFollow holds; email, type and the chosen flag are not carried over.
	 */
	public ChatUser toClipChatUser() {
		ChatUser chatUser = new ChatUser();
		chatUser.setUid(getUid());
		chatUser.setAlias(getAlias());
		chatUser.setAvatarUrl(getAvatarUrl());
		chatUser.setBirthday(getBirthday());
		chatUser.setCountryCode(getCountryCode());
		chatUser.setGender(getGender());
		chatUser.setName(getName());
		chatUser.setPhoneNumber(getPhoneNumber());
		chatUser.setUsername(getUsername());
		HashMap<String, String> extraParam = new HashMap<String, String>();
		extraParam.put("isFollowing", "1");
		chatUser.setExtra_params(extraParam);
		return chatUser;
	}

	/**
	 * Matches only ChatUser objects, by uid, not other Contacts; a contact with an empty uid
	 * equals nothing.
	 */
	@Override
	public boolean equal(Object obj) {
		if (obj != null && (obj instanceof ChatUser)
				&& !StringUtils.isEmpty(this.uid)) {
			return uid.equals(((ChatUser) obj).getUid());
		}

		return false;
	}
}
