/*
 * Builds role mappings through a RoleMappingProvider whose store is a proxy, then gives one user a
 * global role and a role bound to database 5. It asks UserAuthorityService about permissions
 * through a proxied AuthorityRepository. The test checks that a database role counts only for its
 * own database id and a global role only when no database id is given.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.role.DatabaseRole;
import cz.mivonex.memo.entity.role.GlobalRole;
import cz.mivonex.memo.entity.role.RoleMapping;
import cz.mivonex.memo.entity.security.LocalAuthorityAccess;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Roles built from the app's role mappings grant their permissions globally or on their own entity only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RolesPermissionTest {

   @Test
   public void databaseRoleGrantsOnlyOnItsDatabaseAndGlobalRoleOnlyGlobally() {
      RoleMappingProvider provider = new RoleMappingProvider();
      // Every method of this proxied store returns null, so the provider's mappings come without
      // any stored rows.
      provider.roleMappingStore = (RoleMappingDao) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {RoleMappingDao.class}, (proxy, method, args) -> null);
      // Keyed by name so that the roles below can fetch USER_ADMIN and DATABASE_EDITOR. If two
      // mappings share a name, the later one replaces the earlier.
      Map<String, RoleMapping> mappings = new HashMap<>();
      for (RoleMapping mapping : provider.getAllRoleMappings()) {
         mappings.put(mapping.getName(), mapping);
      }

      User user = new User("anna");
      Database german = new Database("German");
      // Id 5 is the database id the checks below pass for this database; id 6 stands for any other
      // database.
      german.id = 5;
      LocalAuthorityAccess<User> access = new LocalAuthorityAccess<>(user, TextBytes.toBytes("secret"));
      access.addRole(new GlobalRole(AdminRole.USER_ADMIN, mappings.get("USER_ADMIN")));
      access.addRole(new DatabaseRole(DatabasePermission.DATABASE_EDITOR, mappings.get("DATABASE_EDITOR"), german));

      UserAuthorityService service = new UserAuthorityService();
      // The repository answers only findByUuid for this user's uuid. Any other method, or any
      // other uuid, returns null.
      service.authorityRepository = (AuthorityRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {AuthorityRepository.class},
            (proxy, method, args) -> method.getName().equals("findByUuid") && user.getUuid().equals(args[0]) ? access : null);

      // ELEMENT_EDIT passes only with database id 5, through DATABASE_EDITOR. It fails with id 6
      // and with a null id.
      assertTrue(service.isAuthorized(user.getUuid(), 5L, "ELEMENT_EDIT"));
      assertFalse(service.isAuthorized(user.getUuid(), 6L, "ELEMENT_EDIT"));
      assertFalse(service.isAuthorized(user.getUuid(), null, "ELEMENT_EDIT"));
      // USER_ADD passes only with a null database id, through the global USER_ADMIN role, and
      // fails when a database id is given.
      assertTrue(service.isAuthorized(user.getUuid(), null, "USER_ADD"));
      assertFalse(service.isAuthorized(user.getUuid(), 5L, "USER_ADD"));
   }
}
