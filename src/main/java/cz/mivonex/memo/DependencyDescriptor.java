/*
 * Builds a space-separated descriptor of name/version pairs from a set of ApplicationVersion
 * values once, at construction. Each getDescriptor call then appends the pairs the
 * DependencyProvider reports at that moment. create takes the versions from an ObjectProvider and
 * uses the provider's shared instance. factory describes the same Dependency for a
 * DescriptorBuilder as a singleton that requires ApplicationVersion.
 */
package cz.mivonex.memo;

import java.util.Iterator;
import java.util.Set;

public class DependencyDescriptor implements Dependency {

	public final String descriptor;
	public final DependencyProvider dependencyProvider;

	public DependencyDescriptor(Set<ApplicationVersion> versions, DependencyProvider dependencyProvider) {
		this.descriptor = joinDependencies(versions);
		this.dependencyProvider = dependencyProvider;
	}

	public static Dependency create(ObjectProvider objectProvider) {
		return new DependencyDescriptor(objectProvider.getSet(ApplicationVersion.class), DependencyProvider.getInstance());
	}

	/**
	 * Entries follow the set's iteration order, and an empty set yields an empty string; for
	 * example, versions a at 1.0 and b at 2 give "a/1.0 b/2".
	 */
	public static String joinDependencies(Set<ApplicationVersion> versions) {
		StringBuilder descriptorBuilder = new StringBuilder();
		Iterator<ApplicationVersion> orderedEntries = versions.iterator();

		while (orderedEntries.hasNext()) {
			// format: <name>/<version>
			ApplicationVersion version = orderedEntries.next();
			descriptorBuilder.append(version.getName());
			descriptorBuilder.append('/');
			descriptorBuilder.append(version.getVersion());
			if (orderedEntries.hasNext()) {
				// separate by a single space
				descriptorBuilder.append(' ');
			}
		}
		return descriptorBuilder.toString();
	}

	public static DescriptorBuilder<Dependency> factory() {
		return DescriptorBuilder.of(Dependency.class)
				.with(Requirement.requiredOf(ApplicationVersion.class))
				.with(Lifetime.singleton())
				.build();
	}

	@Override
	public String getDescriptor() {
		// The provider's dependencies are read again on every call. When it has none, the stored
		// descriptor is returned as is, with no trailing space.
		if (dependencyProvider.getDependencies().isEmpty()) {
			return descriptor;
		}

		return descriptor + ' ' + joinDependencies(dependencyProvider.getDependencies());
	}

}
