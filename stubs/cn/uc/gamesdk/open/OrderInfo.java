package cn.uc.gamesdk.open;

/**
 * Stand-in for the UC game SDK's order answer, which a pay callback carries.
 */
public class OrderInfo {
}
