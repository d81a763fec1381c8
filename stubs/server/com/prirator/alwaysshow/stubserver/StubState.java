// The small working replacement for the app's server, written for this project: its in-memory state.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the server knows, held in memory and seeded from data/seed.json, whose keys are the
 * public fields below. The seed's dates are moved forward so that its "Now" is the moment of
 * loading, which keeps "today", "this week" and "new" meaningful.
 *
 * Tests may change the public fields and lists directly while holding this object's lock
 * (synchronized (state) {...}); every request is answered under the same lock.
 */
public class StubState {
    public static final String SEED_FILE = "seed.json";

    public int MinClientVersion = 102;
    public int LatestClientVersion = 102;
    /** Covers per page of /Works/GetHotWorksCover. */
    public int HotWorksPageSize = 20;
    /** Rows of a rank list. */
    public int RankListSize = 50;
    /** Rows per page of /Search/SearchWorksByKeyWord and /Search/SearchUserByKeyWordFlow. */
    public int SearchPageSize = 20;
    /** Covers per page of /Works/GetCollectWorksCover. */
    public int CollectPageSize = 20;
    /** When non-null, every API path but /Check/* answers 403 with this message. */
    public String Maintenance;
    public List<User> Users = new ArrayList<>();
    public List<Work> Works = new ArrayList<>();
    public List<ReadRecord> Reads = new ArrayList<>();
    public List<CollectRecord> Collections = new ArrayList<>();
    public List<FollowRecord> Follows = new ArrayList<>();
    public List<MessageRecord> Messages = new ArrayList<>();
    public List<ReplyRecord> Replies = new ArrayList<>();
    public List<Announcement> SystemAnnouncements = new ArrayList<>();
    public List<Announcement> ActivityAnnouncements = new ArrayList<>();
    /** What /Report/* received, in order. */
    public List<ReportRecord> Reports = new ArrayList<>();
    /** What /Contact/ContactQuestion received, in order. */
    public List<ContactQuestionRecord> ContactQuestions = new ArrayList<>();
    /** What /Contact/ContactCoop received, in order. */
    public List<ContactCoopRecord> ContactCoops = new ArrayList<>();
    /** Provider accounts, linked (UserId set) or seen at a sign-in but not yet registered. */
    public List<ExternalLogin> ExternalLogins = new ArrayList<>();
    public long TokenLifetimeSeconds = 14L * 24 * 3600;
    /** NowPollen of a newly registered account. */
    public int NewUserPollen = 10;
    public transient Map<String, TokenRecord> Tokens = new HashMap<>();
    private final transient SecureRandom random = new SecureRandom();

    /**
     * Reads dataDir/seed.json and the text files its novel contents name.
     */
    public static StubState load(Path dataDir) throws IOException {
        JsonObject tree;
        try (Reader reader = Files.newBufferedReader(dataDir.resolve(SEED_FILE), StandardCharsets.UTF_8)) {
            tree = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Date seedNow = Dates.parse(tree.get("Now"));
        long shift = seedNow == null ? 0 : System.currentTimeMillis() - seedNow.getTime();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> {
                    Date date = Dates.parse(json);
                    return date == null ? null : new Date(date.getTime() + shift);
                })
                .create();
        StubState state = gson.fromJson(tree, StubState.class);
        for (Work work : state.Works) {
            for (Chapter chapter : work.Chapters) {
                chapter.CoverId = work.CoverId;
                for (Content content : chapter.Contents) {
                    if (content.TextFile != null && content.Text == null) {
                        content.Text = new String(Files.readAllBytes(dataDir.resolve(content.TextFile)), StandardCharsets.UTF_8);
                    }
                    if (content.CreateTime == null) {
                        content.CreateTime = chapter.UpdateTime;
                    }
                    if (content.UpdateTime == null) {
                        content.UpdateTime = content.CreateTime;
                    }
                }
            }
        }
        for (ReadRecord read : state.Reads) {
            Chapter chapter = state.chapter(read.ChapterId);
            if (chapter != null) {
                read.CoverId = chapter.CoverId;
            }
        }
        return state;
    }

    public synchronized void setClientVersions(int minClientVersion, int latestClientVersion) {
        MinClientVersion = minClientVersion;
        LatestClientVersion = latestClientVersion;
    }

    /**
     * null turns maintenance off.
     */
    public synchronized void setMaintenance(String message) {
        Maintenance = message;
    }

    public Date now() {
        return new Date();
    }

    // ---- look-ups

    public synchronized User user(long userId) {
        for (User user : Users) {
            if (user.UserId == userId) {
                return user;
            }
        }
        return null;
    }

    /**
     * User names match ignoring case.
     */
    public synchronized User userByName(String userName) {
        for (User user : Users) {
            if (userName != null && userName.trim().equalsIgnoreCase(user.UserName)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByNickname(String nickname) {
        for (User user : Users) {
            if (nickname != null && nickname.trim().equalsIgnoreCase(user.Nickname)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByEmail(String email) {
        for (User user : Users) {
            if (email != null && email.trim().equalsIgnoreCase(user.Email)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The provider account (Provider ignoring case, ProviderKey exactly), linked or not.
     */
    public synchronized ExternalLogin externalLogin(String provider, String providerKey) {
        for (ExternalLogin login : ExternalLogins) {
            if (login.Provider.equalsIgnoreCase(provider) && login.ProviderKey.equals(providerKey)) {
                return login;
            }
        }
        return null;
    }

    /**
     * The not yet linked provider account that was last handed this access token.
     */
    public synchronized ExternalLogin pendingExternalLogin(String provider, String externalAccessToken) {
        for (ExternalLogin login : ExternalLogins) {
            if (login.UserId == 0 && login.Provider.equalsIgnoreCase(provider)
                    && externalAccessToken != null && externalAccessToken.equals(login.ExternalAccessToken)) {
                return login;
            }
        }
        return null;
    }

    /**
     * A new account with the next free UserId, added to Users.
     */
    public synchronized User addUser(String userName, String password, String nickname, String email, int gender) {
        long id = 0;
        for (User user : Users) {
            id = Math.max(id, user.UserId);
        }
        User user = new User();
        user.UserId = id + 1;
        user.UserName = userName;
        user.Password = password;
        user.Nickname = nickname;
        user.Email = email;
        user.Gender = gender;
        user.NowPollen = NewUserPollen;
        Users.add(user);
        return user;
    }

    public synchronized Work work(long coverId) {
        for (Work work : Works) {
            if (work.CoverId == coverId) {
                return work;
            }
        }
        return null;
    }

    public synchronized Chapter chapter(long chapterId) {
        for (Work work : Works) {
            for (Chapter chapter : work.Chapters) {
                if (chapter.ChapterId == chapterId) {
                    return chapter;
                }
            }
        }
        return null;
    }

    public synchronized Announcement announcement(boolean activity, int id) {
        for (Announcement announcement : activity ? ActivityAnnouncements : SystemAnnouncements) {
            if (announcement.Id == id) {
                return announcement;
            }
        }
        return null;
    }

    // ---- tokens

    public synchronized String issueToken(User user) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        TokenRecord record = new TokenRecord();
        record.Token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        record.UserId = user.UserId;
        record.IssuedMillis = System.currentTimeMillis();
        record.ExpiresInSeconds = TokenLifetimeSeconds;
        Tokens.put(record.Token, record);
        return record.Token;
    }

    /**
     * The user of a valid token, else null.
     */
    public synchronized User userByToken(String token) {
        TokenRecord record = token == null ? null : Tokens.get(token);
        if (record == null || !record.isValid(System.currentTimeMillis())) {
            return null;
        }
        return user(record.UserId);
    }

    public synchronized void revokeToken(String token) {
        TokenRecord record = Tokens.get(token);
        if (record != null) {
            record.Revoked = true;
        }
    }

    /**
     * Every token issued so far stops working, so the next call that needs a login gets 401.
     */
    public synchronized void revokeAllTokens() {
        for (TokenRecord record : Tokens.values()) {
            record.Revoked = true;
        }
    }

    // ---- derived values

    /**
     * VerifyStatus strictly between IsVisibleStart (20) and IsVisibleEnd (24).
     */
    public boolean isVisible(Work work) {
        return work.VerifyStatus > 20 && work.VerifyStatus < 24;
    }

    public List<Chapter> chaptersInOrder(Work work) {
        List<Chapter> chapters = new ArrayList<>(work.Chapters);
        chapters.sort(Comparator.comparingInt((Chapter c) -> c.Order).thenComparingLong(c -> c.ChapterId));
        return chapters;
    }

    public Chapter lastChapter(Work work) {
        List<Chapter> chapters = chaptersInOrder(work);
        return chapters.isEmpty() ? null : chapters.get(chapters.size() - 1);
    }

    /**
     * The most recently updated chapter.
     */
    public Chapter latestChapter(Work work) {
        Chapter latest = null;
        for (Chapter chapter : work.Chapters) {
            if (latest == null || after(chapter.UpdateTime, latest.UpdateTime)) {
                latest = chapter;
            }
        }
        return latest;
    }

    public Date updateTime(Work work) {
        Chapter latest = latestChapter(work);
        return latest != null && latest.UpdateTime != null ? latest.UpdateTime : work.CreateTime;
    }

    private static boolean after(Date a, Date b) {
        return a != null && (b == null || a.after(b));
    }

    public synchronized int readCount(Chapter chapter) {
        int count = 0;
        for (ReadRecord read : Reads) {
            if (read.ChapterId == chapter.ChapterId) {
                count += read.Count;
            }
        }
        return count;
    }

    /**
     * Reads of the work's chapters at or after since (null = ever).
     */
    public synchronized int readCount(Work work, Date since) {
        int count = 0;
        for (ReadRecord read : Reads) {
            if (read.CoverId == work.CoverId && (since == null || !read.Time.before(since))) {
                count += read.Count;
            }
        }
        return count;
    }

    /**
     * Messages on the work itself (not on its chapters).
     */
    public synchronized int worksMessageCount(Work work) {
        int count = 0;
        for (MessageRecord message : Messages) {
            if (message.WorksId == work.CoverId && message.ChapterId == 0 && message.PersonalId == 0) {
                count++;
            }
        }
        return count;
    }

    public synchronized int chapterMessageCount(Chapter chapter) {
        int count = 0;
        for (MessageRecord message : Messages) {
            if (message.ChapterId == chapter.ChapterId && message.PersonalId == 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Messages on the work and on its chapters at or after since (null = ever).
     */
    public synchronized int messageCount(Work work, Date since) {
        int count = 0;
        for (MessageRecord message : Messages) {
            if (message.WorksId == work.CoverId && message.PersonalId == 0
                    && (since == null || !message.CreateTime.before(since))) {
                count++;
            }
        }
        return count;
    }

    public synchronized int collectCount(Work work) {
        int count = 0;
        for (CollectRecord collect : Collections) {
            if (collect.CoverId == work.CoverId) {
                count++;
            }
        }
        return count;
    }

    public synchronized CollectRecord collect(User user, Work work) {
        for (CollectRecord collect : Collections) {
            if (collect.UserId == user.UserId && collect.CoverId == work.CoverId) {
                return collect;
            }
        }
        return null;
    }

    public int receivePollen(Work work) {
        int count = 0;
        for (Chapter chapter : work.Chapters) {
            count += chapter.ReceivePollenCount;
        }
        return count;
    }

    /**
     * Pollen received over all the user's works.
     */
    public synchronized int receivePollen(User user) {
        int count = 0;
        for (Work work : Works) {
            if (work.AuthorId == user.UserId) {
                count += receivePollen(work);
            }
        }
        return count;
    }

    public synchronized boolean isAuthor(User user) {
        for (Work work : Works) {
            if (work.AuthorId == user.UserId) {
                return true;
            }
        }
        return false;
    }

    /**
     * How many users follow this user.
     */
    public synchronized int followerCount(User user) {
        int count = 0;
        for (FollowRecord follow : Follows) {
            if (follow.FollowUserId == user.UserId) {
                count++;
            }
        }
        return count;
    }

    // ---- messages, replies, follows and announcements

    /** Messages per page of the message lists. */
    public int MessagePageSize = 10;
    /** Replies per page of the reply lists. */
    public int ReplyPageSize = 10;
    /** Announcements per page of the announcement lists. */
    public int AnnouncePageSize = 10;
    /** How many authors one user may follow (User_FollowMax beyond). */
    public int FollowMax = 100;

    public synchronized MessageRecord message(long messageId) {
        for (MessageRecord message : Messages) {
            if (message.MessageID == messageId) {
                return message;
            }
        }
        return null;
    }

    public synchronized ReplyRecord reply(long replyId) {
        for (ReplyRecord reply : Replies) {
            if (reply.ReplyID == replyId) {
                return reply;
            }
        }
        return null;
    }

    public synchronized int replyCount(MessageRecord message) {
        int count = 0;
        for (ReplyRecord reply : Replies) {
            if (reply.MessageID == message.MessageID) {
                count++;
            }
        }
        return count;
    }

    /**
     * Messages on the user's board.
     */
    public synchronized int personalMessageCount(User user) {
        int count = 0;
        for (MessageRecord message : Messages) {
            if (message.PersonalId == user.UserId) {
                count++;
            }
        }
        return count;
    }

    public synchronized long nextMessageId() {
        long max = 0;
        for (MessageRecord message : Messages) {
            max = Math.max(max, message.MessageID);
        }
        return max + 1;
    }

    public synchronized long nextReplyId() {
        long max = 0;
        for (ReplyRecord reply : Replies) {
            max = Math.max(max, reply.ReplyID);
        }
        return max + 1;
    }

    public synchronized FollowRecord follow(long userId, long followUserId) {
        for (FollowRecord follow : Follows) {
            if (follow.UserId == userId && follow.FollowUserId == followUserId) {
                return follow;
            }
        }
        return null;
    }
}
