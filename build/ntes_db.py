"""Makes the bundled asset database src/main/assets/NTES_DB from NTES_DB.sql beside it."""
import os, sqlite3, sys
assets = sys.argv[1]
target = os.path.join(assets, "NTES_DB")
if os.path.exists(target):
    os.remove(target)
db = sqlite3.connect(target)
with open(os.path.join(assets, "NTES_DB.sql"), encoding="utf-8") as sql:
    db.executescript(sql.read())
db.commit()
db.close()
