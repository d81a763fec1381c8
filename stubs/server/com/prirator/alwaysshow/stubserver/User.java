// The small working replacement for the app's server, written for this project: one account.
package com.prirator.alwaysshow.stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * An account. Seeded from the data file; field names are the seed's keys.
 */
public class User {
    public long UserId;
    public String UserName;
    public String Password;
    public String Nickname;
    public String Email;
    public String Profile;
    public int NowPollen;
    public String Phone;
    public String AreaCode;
    /** GenderType ordinal: 0 Unknown, 1 Male, 2 Female. */
    public int Gender;
    /** Colour of the generated avatar, "#RRGGBB". */
    public String AvatarColor = "#888888";
    /** Covers this user has liked (IsLikeWorksCover). */
    public List<Long> LikedCovers = new ArrayList<>();
    /** An uploaded avatar replaces the generated one; avatarVersion changes its URL. */
    public transient byte[] avatarImage;
    public transient String avatarType;
    public transient int avatarVersion;
    /** The last token /Account/forgetPassword issued; the one a password reset would have to show. */
    public transient String ForgetToken;
}
