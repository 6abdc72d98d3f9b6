/*
 * Hooks query monitoring into an object container when it is applied. It creates one Queries MBean
 * for the container and feeds it from three sources: a diagnostic listener forwards class-index
 * scans, and two event listeners report each query start and finish. All three anonymous listeners
 * share that single MBean, so it sees every query the container runs after apply.
 */
package com.db4o.monitoring;

import com.db4o.config.Configuration;
import com.db4o.config.ConfigurationItem;
import com.db4o.diagnostic.Diagnostic;
import com.db4o.diagnostic.DiagnosticListener;
import com.db4o.diagnostic.LoadedFromClassIndex;
import com.db4o.events.Event4;
import com.db4o.events.EventListener4;
import com.db4o.events.EventRegistry;
import com.db4o.events.EventRegistryFactory;
import com.db4o.events.QueryEventArgs;
import com.db4o.internal.InternalObjectContainer;
import com.db4o.internal.config.Db4oLegacyConfigurationBridge;

public class QueryMonitoringSupport implements ConfigurationItem {

    @Override
    public void apply(InternalObjectContainer container) {
        final Queries queries = Db4oMBeans.newQueriesMBean(container);
        Db4oLegacyConfigurationBridge.asCommonConfiguration(container.configure()).diagnostic()
                .addListener(new DiagnosticListener() {
                    @Override
                    public void onDiagnostic(Diagnostic d) {
                        // Other diagnostic kinds are ignored; only loaded-from-class-index
                        // diagnostics are reported as scans.
                        if (d instanceof LoadedFromClassIndex) {
                            queries.notifyClassIndexScan((LoadedFromClassIndex) d);
                        }
                    }
                });

        EventRegistry eventRegistry = EventRegistryFactory.forObjectContainer(container);

        eventRegistry.queryStarted().addListener(new EventListener4<QueryEventArgs>() {
            @Override
            public void onEvent(Event4<QueryEventArgs> stringQueryEventArgsEvent4, QueryEventArgs queryEventArgs) {
                queries.notifyQueryStarted();
            }
        });

        eventRegistry.queryFinished().addListener(new EventListener4<QueryEventArgs>() {
            @Override
            public void onEvent(Event4<QueryEventArgs> stringQueryEventArgsEvent4, QueryEventArgs queryEventArgs) {
                queries.notifyQueryFinished();
            }
        });
    }

    /**
     * Nothing is needed before the container exists; all registration happens in apply.
     */
    @Override
    public void prepare(Configuration config) {
    }

}
