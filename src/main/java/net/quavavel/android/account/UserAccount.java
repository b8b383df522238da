/*
 * Holds one saved account and converts it to and from JSON for the Storable store. serialize
 * writes each persisted field under a short letter key, and restore reads the fields back, keeping
 * a field's current value when its key is missing. getKey names the store entry by hashing either
 * the ticket or the account name once and caching the result; the one-argument constructor instead
 * takes an existing entry name as that key. sessionId, portraitUrl, bindMobile, params and active
 * are never written, so they exist only in memory and in copies.
 */
package net.quavavel.android.account;

import net.sdk.base.core.lib.crypto.Md5Utils;
import net.sdk.base.core.lib.storage.Storable;
import net.common.lib.base.android.util.JsonUtils;
import net.quavavel.android.SessionInfo;

import org.json.JSONObject;

/**
 * Account record stored through Storable as a JSON object with short keys; restore and serialize
 * must use the same letters for each field.
 */
public class UserAccount implements Storable {
    private int balance;
    private int channel;
    private int count;
    private int rank;
    private int expire;
    private int type;
    /**
     * Null until getKey first runs, unless a constructor set it. Once set it never changes,
     * because no setter and not restore touch it.
     */
    private String cachedKey;
    private String account;
    private long timestamp;
    /**
     * Token-login accounts hold the open id here; for types 1 and 2 it determines the store key.
     */
    private String ticket;
    private String signature;
    private String loginName;
    /**
     * Not part of the JSON, so an account loaded from the store has it null until setParams is
     * called.
     */
    private SessionInfo params;
    private String remark;
    /**
     * Written to the JSON as held; UserAccountManager blanks it to "" before saving and after
     * loading unless remember-password is on.
     */
    private String password;
    private String mobile;
    private String portraitUrl;
    private int bindMobile;
    private int regType;
    private String avatar;
    private int status;
    private int uid;
    private String email;
    private String sessionId;

    /**
     * Starts at 1; restore keeps that value when "m" is missing.
     */
    private int mode = 1;
    private int level;
    /**
     * Not serialized: a loaded account starts inactive, and TokenLoginTask sets it after a
     * successful login.
     */
    private boolean active;

    /**
     * Used when loading from the store: the name becomes the cached storage key, so getKey returns
     * it without hashing.
     */
    public UserAccount(String accountName) {
        active = false;
        bindMobile = 0;
        type = 0;
        // account stays null here; restore fills it from "aa".
        cachedKey = accountName;
    }

    /**
     * With no ticket and type 0, getKey will hash the account name; for example, the name bob
     * gives the digest of "dfjkl7812_bob".
     */
    public UserAccount(String accountName, String password) {
        active = false;
        bindMobile = 0;
        type = 0;
        account = accountName;
        this.password = password;
    }

    /**
     * type is assigned last; types 1 and 2 make getKey hash the ticket instead of the account
     * name.
     */
    public UserAccount(String ticket, String sign, int type) {
        bindMobile = 0;
        active = false;
        this.type = 0;
        this.ticket = ticket;
        this.signature = sign;
        // TokenLoginTask passes its login type here, so for types 1 and 2 the key comes from the
        // open id it stores as the ticket.
        this.type = type;
    }

    /**
     * Copies every field, including the cached key, so the copy saves under the same store entry;
     * the SessionInfo reference is shared, not cloned.
     */
    public UserAccount(UserAccount other)
    {
        bindMobile = 0;
        active = false;
        type = 0;
        uid = other.getUid();
        sessionId = other.getSessionId();
        account = other.getAccount();
        mobile = other.getMobile();
        level = other.getLevel();
        email = other.getEmail();
        avatar = other.getAvatar();
        status = other.getStatus();
        balance = other.getBalance();
        remark = other.getRemark();
        regType = other.getRegType();
        channel = other.getChannel();
        rank = other.getRank();
        count = other.getCount();
        timestamp = other.getTimestamp();
        password = other.getPassword();
        loginName = other.getLoginName();
        mode = other.mode;
        // Calling getKey on other also computes and caches other's key if it had none, so both
        // objects name the same entry.
        cachedKey = other.getKey();
        type = other.getType();
        expire = other.getExpire();
        ticket = other.getTicket();
        signature = other.getSignature();
        portraitUrl = other.getPortraitUrl();
        bindMobile = other.getBindMobile();
        params = other.getParams();
        active = other.active;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isActive() {
        return active;
    }

    public int getUid() {
        return uid;
    }

    public void setParams(SessionInfo sessionInfo) {
        params = sessionInfo;
    }

    public void setActive(boolean flag) {
        active = flag;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setTimestamp(long ts) {
        timestamp = ts;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Does not change a key already cached by getKey, so renaming an account after its first
     * getKey still saves under the old entry.
     */
    public void setAccount(String accName) {
        account = accName;
    }

    public void setBindMobile(int bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public String getMobile() {
        return mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getLevel() {
        return level;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getStatus() {
        return status;
    }

    public int getRank() {
        return rank;
    }

    public int getCount() {
        return count;
    }

    public int getBalance() {
        return balance;
    }

    public String getRemark() {
        return remark;
    }

    public int getRegType() {
        return regType;
    }

    public int getChannel() {
        return channel;
    }

    public String getPassword() {
        return password;
    }

    public String getLoginName() {
        return loginName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public SessionInfo getParams() {
        return params;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getBindMobile() {
        return bindMobile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getType() {
        return type;
    }

    public int getExpire() {
        return expire;
    }

    public String getTicket() {
        return ticket;
    }

    @Override
    public boolean restore(String json) {
        // Returns false when parsing throws or yields no object.
        boolean isOk = false;
        try {
            JSONObject jsonObject = JsonUtils.parseJson(json);
            if (jsonObject != null) {
                // A missing key keeps the current field value, except type, expire, ticket and
                // signature, which fall back to 0 or null.
                uid = JsonUtils.getInt(jsonObject, "a", uid);
                account = JsonUtils.getString(jsonObject, "aa", account);
                mobile = JsonUtils.getString(jsonObject, "b", mobile);
                level = JsonUtils.getInt(jsonObject, "c", level);
                email = JsonUtils.getString(jsonObject, "d", email);
                avatar = JsonUtils.getString(jsonObject, "e", avatar);
                status = JsonUtils.getInt(jsonObject, "f", status);
                balance = JsonUtils.getInt(jsonObject, "g", balance);
                remark = JsonUtils.getString(jsonObject, "h", remark);
                regType = JsonUtils.getInt(jsonObject, "i", regType);
                channel = JsonUtils.getInt(jsonObject, "j", channel);
                rank = JsonUtils.getInt(jsonObject, "k", rank);
                count = JsonUtils.getInt(jsonObject, "l", count);
                mode = JsonUtils.getInt(jsonObject, "m", mode);
                // getLong keeps the full millisecond timestamp, which an int could not hold.
                timestamp = JsonUtils.getLong(jsonObject, "o", timestamp);
                password = JsonUtils.getString(jsonObject, "p", password);
                loginName = JsonUtils.getString(jsonObject, "q", loginName);
                // An entry without "r" therefore loads as type 0, which getLocalAccounts counts as
                // a local account.
                type = JsonUtils.getInt(jsonObject, "r", 0);
                expire = JsonUtils.getInt(jsonObject, "s", 0);
                ticket = JsonUtils.getString(jsonObject, "t", null);
                signature = JsonUtils.getString(jsonObject, "y", null);
                // Any JSON object counts as success, even {} with no known keys, which leaves
                // every kept field as it was.
                isOk = true;
            }
        } catch (Throwable throwable) {
            isOk = false;
        }
        return isOk;
    }

    @Override
    public String serialize() {
        // Returns null if building the JSON throws.
        String s = null;
        try {
            JSONObject jsonobject = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null string field is simply
            // absent and restore keeps the current value for it.
            jsonobject.put("a", uid);
            jsonobject.put("aa", account);
            jsonobject.put("b", mobile);
            jsonobject.put("c", level);
            jsonobject.put("d", email);
            jsonobject.put("e", avatar);
            jsonobject.put("f", status);
            jsonobject.put("g", balance);
            jsonobject.put("h", remark);
            jsonobject.put("i", regType);
            jsonobject.put("j", channel);
            jsonobject.put("k", rank);
            jsonobject.put("l", count);
            jsonobject.put("m", mode);
            jsonobject.put("o", timestamp);
            jsonobject.put("p", password);
            jsonobject.put("q", loginName);
            jsonobject.put("r", type);
            jsonobject.put("s", expire);
            jsonobject.put("t", ticket);
            jsonobject.put("y", signature);
            // On success the result is one JSON object in which numeric fields are always present
            // and string fields appear only when non-null.
            s = jsonobject.toString();
        } catch (Throwable throwable) {}
        return s;
    }

    @Override
    public long getExpireTime() {
        // Every account reports the same fixed value of -1.
        return -1L;
    }

    // Storage key: hash of the ticket for types 1 and 2, otherwise of the account name.
    @Override
    public String getKey() {
        // Computed once and cached; later changes to type, ticket or account do not change the
        // key.
        if (cachedKey == null) {
            // Example: type 2 with ticket "abc" hashes "dfjkl7812_abc", no matter what the account
            // name is.
            if (type == 1 || type == 2) {
                // The ticket must be set before the first call; a null ticket is formatted as the
                // text "null".
                cachedKey = Md5Utils.digest(String.format("%s_%s", new Object[] {
                    "dfjkl7812", ticket
                }));
            } else {
                // A null account is formatted as the text "null" here too, so the key should not
                // be computed before the account name is set.
                cachedKey = Md5Utils.digest(String.format("%s_%s", new Object[] {
                    "dfjkl7812", account
                }));
            }
        }
        return cachedKey;
    }
}
