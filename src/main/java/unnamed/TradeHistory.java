package unnamed;

public class TradeHistory {
}
