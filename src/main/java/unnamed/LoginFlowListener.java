/*
 * Public so a game can pass one to GameLib.getCachedToken.
 */
package unnamed;

/**
 * token 校验结果的回调
 */
public interface LoginFlowListener {
    void onTokenValid(String token);

    void onTokenInvalid();
}
