// Stand-in for the audit module's marker of entities whose changes are audited.
package com.melnelor.dcc.audit;

public interface AuditableEntity {
}
