package prj.chameleon.channelapi;

/**
 * The player the channel signed in.
 */
public class UserInfo {
    public String name;
    public String uid;
    public String sessionID;

    @Override
    public String toString() {
        return "UserInfo{name=" + name + ", uid=" + uid + "}";
    }
}
