package prj.chameleon.channelapi.exception;

/**
 * Thrown by ChannelInterface when a call comes before the channel's init has answered 0.
 */
public class JunhaiRuntimeException extends RuntimeException {
    public JunhaiRuntimeException(String message) {
        super(message);
    }
}
