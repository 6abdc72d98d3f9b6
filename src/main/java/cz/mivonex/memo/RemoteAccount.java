package cz.mivonex.memo;

import com.google.android.gms.tasks.Task;

/**
 * Account operations run asynchronously and report through Task results.
 */
public interface RemoteAccount {

  /**
   * Requests the account details.
   * 
   * @param forceRefresh <code>true</code> to force a refresh.
   * @return the details.
   */
  public Task<AccountDetails> fetchDetails(boolean forceRefresh);

  /** @return the ID. */
  public Task<String> getId();

  /**
   * Deletes this account.
   */
  public Task<Void> delete();
}
