package cz.mivonex.memo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Field combinations whose values no two stored instances of the class may share.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UniqueConstraints {

    /**
     * Required: each entry lists one field combination. Runtime retention lets it be read by
     * reflection.
     */
    UniqueConstraint[] value();

    /**
     * Fields whose values together are unique among the stored instances.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface UniqueConstraint {

        String[] columnNames();
    }
}
